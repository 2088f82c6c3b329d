/*
 * Serializable product-detail result with a success flag; product and error default to null when
 * absent.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductDetailResponse(
    val success: Boolean,
    val product: Product? = null,
    val error: String? = null
)
