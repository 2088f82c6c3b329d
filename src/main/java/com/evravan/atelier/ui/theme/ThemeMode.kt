/*
 * Three theme choices: follow the system, or force light or dark.
 */
package com.evravan.atelier.ui.theme

enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK
}
