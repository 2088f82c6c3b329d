/*
 * Four presets, from smallest to largest, pair an emblem size in dp with title and subtitle sizes
 * kept as plain Float values; each subtitle is roughly half its title.
 */
package com.evravan.atelier.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Logo sizing presets: emblem size plus title and subtitle text sizes.
 */
enum class BrandLogoSize(
    val iconSize: Dp,
    val titleSp: Float,
    val subtitleSp: Float,
) {
    SMALL(
        iconSize = 26.dp,
        titleSp = 13f,
        subtitleSp = 7f,
    ),

    MEDIUM(
        iconSize = 34.dp,
        titleSp = 15f,
        subtitleSp = 8.5f,
    ),

    LARGE(
        iconSize = 44.dp,
        titleSp = 19f,
        subtitleSp = 10f,
    ),

    HERO(
        iconSize = 56.dp,
        titleSp = 22f,
        subtitleSp = 11f,
    ),
}
