/*
 * Implements the catalog operations by calling the API service on the IO dispatcher and turning
 * each response into a Result. Every method wraps its call in runCatching, so a thrown call or a
 * response with success false becomes a failure carrying the server's error text or a fixed
 * fallback message.
 */
package com.evravan.atelier.data.repository

import com.evravan.atelier.data.api.NetworkModule
import com.evravan.atelier.data.api.NewPortApiService
import com.evravan.atelier.data.model.Category
import com.evravan.atelier.data.model.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Defaults to the shared NetworkModule service; passing another instance substitutes it.
 */
class CatalogRepositoryImpl(
    private val apiService: NewPortApiService = NetworkModule.apiService
) : CatalogRepository {

    override suspend fun getCategories(): Result<List<Category>> = withContext(Dispatchers.IO) {
        runCatching {
            val response = apiService.getCategories()
            if (!response.success) {
                throw Exception(response.error ?: "Failed to fetch categories")
            }
            // Inactive categories are dropped, and a null sortOrder counts as Int.MAX_VALUE, so
            // orders 2, null, 1 come out as 1, 2, then null.
            response.categories
                .filter { it.isActive }
                .sortedBy { it.sortOrder ?: Int.MAX_VALUE }
        }
    }

    override suspend fun getProducts(
        categoryId: String?,
        subcategory: String?,
        featured: Boolean?,
        inStock: Boolean?,
        query: String?,
        sort: String?
    ): Result<List<Product>> = withContext(Dispatchers.IO) {
        runCatching {
            val response = apiService.getProducts(
                categoryId = categoryId,
                subcategory = subcategory,
                featured = featured,
                inStock = inStock,
                query = query,
                sort = sort
            )
            if (!response.success) {
                throw Exception(response.error ?: "Failed to fetch products")
            }
            response.products
        }
    }

    override suspend fun getProductById(id: String): Result<Product> = withContext(Dispatchers.IO) {
        runCatching {
            val response = apiService.getProductById(id)
            // A successful response with no product also fails, so the returned Product is never
            // null.
            if (!response.success || response.product == null) {
                throw Exception(response.error ?: "Product not found")
            }
            response.product
        }
    }
}
