/*
 * Wires the app's three destinations into one NavHost that starts on Home. All three destinations
 * read the same CatalogUiState, and their screens' handlers call the same CatalogViewModel, so a
 * category or search chosen on Home is already in effect when Catalog opens. Product clicks and
 * WhatsApp actions are lambdas passed in from the caller. The detail destination does not load
 * data itself: it looks up its product by id in the catalog that is already loaded.
 */
package com.evravan.atelier.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.ui.catalog.CatalogUiState
import com.evravan.atelier.ui.catalog.CatalogViewModel
import com.evravan.atelier.ui.catalog.ProductGridScreen
import com.evravan.atelier.ui.detail.ProductDetailScreen
import com.evravan.atelier.ui.home.HomeScreen

@Composable
fun AtelierNavGraph(
    navController: NavHostController,
    uiState: CatalogUiState,
    viewModel: CatalogViewModel,
    onProductClick: (Product) -> Unit,
    onWhatsAppClick: (Product) -> Unit,
    onWhatsAppOrderWithSize: (Product, String) -> Unit,
    onConciergeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NavHost(
        navController = navController,
        startDestination = Screen.Home.route,
        modifier = modifier,
    ) {
        composable(Screen.Home.route) {
            // A null category skips the selection but still navigates, so Catalog then opens with
            // whatever filter the view model already holds.
            HomeScreen(
                uiState = uiState,
                onSearchChange = { viewModel.onSearchQueryChanged(it) },
                onCategorySelected = { category ->
                    category?.let { viewModel.selectCategory(it) }
                    navController.navigate(Screen.Catalog.route)
                },
                onProductClick = onProductClick,
                onWhatsAppClick = onWhatsAppClick,
                onConciergeClick = onConciergeClick,
            )
        }

        composable(Screen.Catalog.route) {
            // Catalog shares Home's uiState, so a filter picked on Home shows here at once; retry
            // calls loadCatalog again on that same view model.
            ProductGridScreen(
                uiState = uiState,
                onCategorySelected = { viewModel.selectCategory(it) },
                onSubcategorySelected = { viewModel.selectSubcategory(it) },
                onProductClick = onProductClick,
                onWhatsAppClick = onWhatsAppClick,
                onClearFilters = { viewModel.clearFilters() },
                onRetryLoad = { viewModel.loadCatalog() },
            )
        }

        // The productId segment is declared as a string, and orEmpty turns a missing argument into
        // an empty string before the lookup.
        composable(
            route = Screen.ProductDetail.route,
            arguments = listOf(navArgument("productId") { type = NavType.StringType }),
        ) { backStackEntry ->
            val productId = backStackEntry.arguments?.getString("productId").orEmpty()
            // Nothing is shown when the product is not in the loaded catalog
            val product = uiState.allProducts.find { it.id == productId } ?: return@composable
            // Back pops a single entry, and an order with a chosen size goes straight to the
            // caller's onWhatsAppOrderWithSize.
            ProductDetailScreen(
                product = product,
                onBackClick = { navController.popBackStack() },
                onWhatsAppOrderClick = onWhatsAppOrderWithSize,
            )
        }
    }
}
