package com.evravan.atelier.ui.components

/**
 * Layout presets for brand lockups.
 */
enum class BrandLogoVariant {
    /**
     * Variants carry no data; each layout choice is made wherever the variant is read.
     */
    FULL,

    CENTERED,

    EMBLEM_ONLY,

    STACKED_IMAGE,
}
