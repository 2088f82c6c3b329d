/*
 * Decoded body of the categories call; categories and error default when absent.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesResponse(
    val success: Boolean,
    val categories: List<Category> = emptyList(),
    val error: String? = null
)
