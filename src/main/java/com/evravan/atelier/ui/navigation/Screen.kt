/*
 * Each destination has its own route string; ProductDetail's createRoute puts an id in place of
 * the productId placeholder.
 */
package com.evravan.atelier.ui.navigation

sealed class Screen(val route: String) {
    object Home : Screen("home")
    object Catalog : Screen("catalog")

    object ProductDetail : Screen("product/{productId}") {
        fun createRoute(productId: String) = "product/$productId"
    }
}
