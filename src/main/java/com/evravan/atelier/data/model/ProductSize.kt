/*
 * Serializable size entry pairing a size label with its stock count, which defaults to zero when
 * omitted.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSize(
    val size: String,
    val stock: Int = 0
)
