/*
 * Declares the three GET calls of the shop API, resolved relative to the base URL. Each suspends
 * and returns the decoded body, and a non-2xx status throws instead.
 */
package com.evravan.atelier.data.api

import com.evravan.atelier.data.model.CategoriesResponse
import com.evravan.atelier.data.model.ProductDetailResponse
import com.evravan.atelier.data.model.ProductsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewPortApiService {

    @GET("categories")
    suspend fun getCategories(): CategoriesResponse

    /**
     * Retrofit leaves out any query parameter passed as null, so getProducts() with no arguments
     * sends a bare products request.
     */
    @GET("products")
    suspend fun getProducts(
        @Query("categoryId") categoryId: String? = null,
        @Query("subcategory") subcategory: String? = null,
        @Query("featured") featured: Boolean? = null,
        @Query("inStock") inStock: Boolean? = null,
        @Query("q") query: String? = null,
        @Query("sort") sort: String? = null
    ): ProductsResponse

    @GET("products/{id}")
    suspend fun getProductById(@Path("id") id: String): ProductDetailResponse
}
