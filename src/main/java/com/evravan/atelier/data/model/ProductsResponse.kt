/*
 * Decodes a products reply; missing products or error fields default to an empty list and null.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductsResponse(
    val success: Boolean,
    val products: List<Product> = emptyList(),
    val error: String? = null
)
