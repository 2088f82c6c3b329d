/*
 * Chooses one of two Atelier palettes and a matching Material colour scheme from darkTheme, then
 * provides both to the content. LocalAtelierColors carries roles such as chipBackground and
 * textMuted that the Material scheme lacks. MaterialTheme receives the standard roles.
 */
package com.evravan.atelier.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Dark roles built from the Atelier constants; accent is AtelierMagenta in both palettes.
 */
private val DarkAtelierColors = AtelierColors(
    isDark = true,
    background = AtelierNoir,
    surface = AtelierCharcoal,
    surfaceElevated = AtelierSurface,
    border = AtelierBorder,
    divider = AtelierDivider,
    textPrimary = AtelierCream,
    textSecondary = AtelierSand,
    textMuted = AtelierMuted,
    accent = AtelierMagenta,
    accentGlow = AtelierMagentaLight,
    cardBackground = AtelierCharcoal,
    chipBackground = AtelierSurface,
    chipBorder = AtelierBorder,
)

/**
 * Light roles built from the Website constants, keeping the same magenta accent.
 */
private val LightAtelierColors = AtelierColors(
    isDark = false,
    background = WebsiteBg,
    surface = WebsiteSurface,
    surfaceElevated = WebsiteSurfaceElevated,
    border = WebsiteBorder,
    divider = WebsiteDivider,
    textPrimary = WebsiteTextPrimary,
    textSecondary = WebsiteTextSecondary,
    textMuted = WebsiteTextMuted,
    accent = AtelierMagenta,
    accentGlow = WebsitePastelBlush,
    cardBackground = WebsiteSurface,
    chipBackground = WebsitePastelSand,
    chipBorder = WebsiteBorder,
)

/**
 * Because this is static, a new palette recomposes everything below the provider. Reads outside
 * any NewPortAtelierTheme get the dark palette.
 */
val LocalAtelierColors = staticCompositionLocalOf { DarkAtelierColors }

@Composable
fun NewPortAtelierTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit
) {
    // Palette and scheme follow the same flag, so they cannot disagree.
    val colors = if (darkTheme) DarkAtelierColors else LightAtelierColors
    val scheme = if (darkTheme) {
        darkColorScheme(
            primary = AtelierMagenta,
            secondary = AtelierMagentaLight,
            background = AtelierNoir,
            surface = AtelierCharcoal,
            onBackground = AtelierCream,
            onSurface = AtelierCream,
            error = AtelierError,
        )
    } else {
        lightColorScheme(
            primary = AtelierMagenta,
            secondary = AtelierMagentaDark,
            background = WebsiteBg,
            surface = WebsiteSurface,
            onBackground = WebsiteTextPrimary,
            onSurface = WebsiteTextPrimary,
            error = AtelierError,
        )
    }
    // The provider wraps MaterialTheme so the content sees both.
    CompositionLocalProvider(LocalAtelierColors provides colors) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
