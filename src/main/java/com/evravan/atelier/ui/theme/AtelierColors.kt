package com.evravan.atelier.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Atelier design system color tokens.
 *
 * Access via [AtelierTheme.colors] inside any composable.
 */
data class AtelierColors(
    // Surfaces
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val surfaceElevated: Color,
    val border: Color,
    val divider: Color,

    // Text
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,

    // Brand accent (magenta / pink)
    val accent: Color,
    val accentGlow: Color,

    // Card & chips
    val cardBackground: Color,
    val chipBackground: Color,
    val chipBorder: Color,

    // WhatsApp
    val whatsAppGreen: Color = WhatsAppGreen,
)
