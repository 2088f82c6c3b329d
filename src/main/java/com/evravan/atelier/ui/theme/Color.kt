package com.evravan.atelier.ui.theme

import androidx.compose.ui.graphics.Color

// ─────────────────────────────────────────────────────────────────────
// Dark palette
// ─────────────────────────────────────────────────────────────────────
val AtelierNoir = Color(0xFF0D0D0D)           // Primary background
/**
 * Colors are packed as 0xAARRGGBB; the leading FF keeps every token fully opaque.
 */
val AtelierCharcoal = Color(0xFF161616)       // Elevated surfaces / cards
val AtelierSurface = Color(0xFF1F1F1F)         // Subtle surface variation
val AtelierBorder = Color(0xFF2C2C2C)          // Hairline borders
val AtelierDivider = Color(0xFF383838)         // Subtle dividers

/**
 * Text tokens are light so they contrast against the dark surfaces above.
 */
val AtelierCream = Color(0xFFFAF7F2)           // Primary text
val AtelierSand = Color(0xFFE8DFD3)            // Secondary text, icons
val AtelierMuted = Color(0xFF9E9B95)           // Muted text, labels

// ─────── Brand accent — Atelier magenta / pink ──────
val AtelierMagenta = Color(0xFFE8236B)         // Primary brand accent
val AtelierMagentaDark = Color(0xFFC01552)     // Darker magenta
val AtelierMagentaLight = Color(0xFFFF528E)    // Lighter magenta

// WhatsApp green
val WhatsAppGreen = Color(0xFF25D366)
/**
 * Only WhatsAppGreen is the default for AtelierColors.whatsAppGreen; these darker shades must be
 * referenced directly.
 */
val WhatsAppGreenDark = Color(0xFF128C7E)
val WhatsAppGreenDeep = Color(0xFF075E54)

// ─────────────────────────────────────────────────────────────────────
// Light palette — warm pastels
// ─────────────────────────────────────────────────────────────────────
val WebsiteBg = Color(0xFFFFF9FA)               // Very light pink-white
/**
 * Light palette surfaces pair with the dark Website text colors below, not with the cream text
 * tokens.
 */
val WebsiteSurface = Color(0xFFFFFFFF)           // Pure white cards
val WebsiteSurfaceElevated = Color(0xFFFFF0F4)   // Soft pink tint
val WebsitePastelBlush = Color(0xFFFCE7EC)       // Light pink tint
val WebsitePastelSand = Color(0xFFF7EFE9)        // Warm neutral
val WebsiteBorder = Color(0xFFF3DDE3)
val WebsiteDivider = Color(0xFFF5E4E8)
/**
 * Dark text tones meant to read on the pale light-palette surfaces.
 */
val WebsiteTextPrimary = Color(0xFF23181C)
val WebsiteTextSecondary = Color(0xFF736269)
val WebsiteTextMuted = Color(0xFF9E8C94)

// Shared
val AtelierError = Color(0xFFCF6679)             // Red error state
/**
 * Shared tokens are used unchanged in both palettes.
 */
val AtelierSuccess = Color(0xFF4CAF50)           // Green positive
val AtelierGold = Color(0xFFD4AF37)              // Warm gold accent
