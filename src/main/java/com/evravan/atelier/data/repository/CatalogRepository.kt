package com.evravan.atelier.data.repository

import com.evravan.atelier.data.model.Category
import com.evravan.atelier.data.model.Product

/**
 * Interface for catalog/product operations.
 */
interface CatalogRepository {

    /**
     * Fetch all product categories.
     * @return Result containing list of categories or error
     */
    suspend fun getCategories(): Result<List<Category>>

    /**
     * Fetch products with optional filtering.
     * 
     * @param categoryId Optional category filter
     * @param subcategory Optional subcategory filter
     * @param featured Optional featured flag filter
     * @param inStock Optional stock status filter
     * @param query Optional text search
     * @param sort Optional sort mode
     * @return Result containing list of products or error
     */
    suspend fun getProducts(
        categoryId: String? = null,
        subcategory: String? = null,
        featured: Boolean? = null,
        inStock: Boolean? = null,
        query: String? = null,
        sort: String? = null
    ): Result<List<Product>>

    /**
     * Fetch a single product by ID.
     * 
     * @param id Product ID
     * @return Result containing product or error
     */
    suspend fun getProductById(id: String): Result<Product>
}
