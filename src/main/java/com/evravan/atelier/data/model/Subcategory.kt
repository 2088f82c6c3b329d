/*
 * Serializable name and slug pair; both fields are required when decoding, since neither has a
 * default.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Subcategory(
    val name: String,
    val slug: String
)
