/*
 * Holds a serializable catalog product and derives display values from its stored fields: rupee
 * prices, a whole-number discount percentage and a web product link. Constructor defaults let
 * input that omits those fields still decode. The derived getters are recomputed on each access.
 */
package com.evravan.atelier.data.model

import kotlinx.serialization.Serializable

/**
 * Only constructor properties are serialized; the getter-only values below have no backing field
 * and are left out.
 */
@Serializable
data class Product(
    val id: String,
    val title: String,
    val slug: String,
    val sku: String? = null,
    val description: String = "",
    val price: Double = 0.0,
    val compareAtPrice: Double? = null,
    val categoryId: String = "",
    val categoryName: String? = null,
    val subcategory: String? = null,
    val isFeatured: Boolean = false,
    val inStock: Boolean = true,
    val tags: List<String> = emptyList(),
    val images: List<String> = emptyList(),
    val sizes: List<ProductSize> = emptyList(),
    val fabricDetails: String? = null,
    val careGuide: String? = null,
    val fitInfo: String? = null,
    val createdAt: String = "",
    val updatedAt: String = ""
) {
    /** First product image URL, or empty string */
    val primaryImage: String get() = images.firstOrNull() ?: ""

    /** Formatted price in ₹ */
    val formattedPrice: String get() = "₹${"%,d".format(price.toInt())}"

    /**
     * Null when there is no compare-at price; like formattedPrice it drops the fraction before
     * grouping, so 1999.99 shows as 1,999 in an English locale.
     */
    val formattedCompareAtPrice: String?
        get() = compareAtPrice?.let { "₹${"%,d".format(it.toInt())}" }

    /** Discount percentage, or null if there is no discount */
    val discountPercentage: Int?
        get() {
            val compare = compareAtPrice ?: return null
            // A compare-at price at or below the selling price counts as no discount, so the
            // result is never zero or negative.
            if (compare <= price) return null
            // Truncates toward zero: compare 2000 and price 1499 gives 501 / 2000 * 100 = 25.05,
            // so 25.
            return ((compare - price) / compare * 100).toInt()
        }

    /** Product page URL on the web store */
    val webProductUrl: String get() = "https://shop.example/product/$slug"
}
