package com.evravan.atelier.ui.theme

import androidx.compose.runtime.Composable

/**
 * Convenience accessor exposing [AtelierColors] via
 * `AtelierTheme.colors` inside any composable.
 */
object AtelierTheme {
    /**
     * Reads LocalAtelierColors, so it must be called during composition and returns the nearest
     * provided palette.
     */
    val colors: AtelierColors
        @Composable
        get() = LocalAtelierColors.current
}
