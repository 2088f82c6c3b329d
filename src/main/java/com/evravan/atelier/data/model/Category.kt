/*
 * A decoded category; isActive, sortOrder and subcategories fall back to defaults when the JSON
 * omits them.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: String,
    val name: String,
    val slug: String,
    val isActive: Boolean = true,
    val sortOrder: Int? = null,
    val subcategories: List<Subcategory> = emptyList()
)
