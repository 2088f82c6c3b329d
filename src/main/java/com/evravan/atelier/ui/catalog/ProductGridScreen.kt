/*
 * Draws the Catalogue from CatalogUiState: a full-width header of category chips, subcategory
 * chips for the selected category and a clear button. Below that comes a status row, an
 * empty-result message or the product cards. It only reports taps through its callbacks; the state
 * changes happen in the caller. Header rows span both grid columns through
 * GridItemSpan(maxLineSpan).
 */
package com.evravan.atelier.ui.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evravan.atelier.data.model.Category
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.data.model.Subcategory
import com.evravan.atelier.ui.components.CatalogStatus
import com.evravan.atelier.ui.components.ProductGrid
import com.evravan.atelier.ui.theme.AtelierTheme

/** The Catalogue: category and subcategory filters over a grid of the products they leave. */
@Composable
fun ProductGridScreen(
    uiState: CatalogUiState,
    onCategorySelected: (Category?) -> Unit,
    onSubcategorySelected: (Subcategory?) -> Unit,
    onProductClick: (Product) -> Unit,
    onWhatsAppClick: (Product) -> Unit,
    onClearFilters: () -> Unit,
    onRetryLoad: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AtelierTheme.colors
    // Read once, since products refilters allProducts on every access.
    val products = uiState.products
    // A search typed on the Lookbook also counts, as this screen has no search field of its own. A
    // subcategory alone is not checked, since its chips appear only under a selected category.
    val filtered = uiState.selectedCategory != null || uiState.searchQuery.isNotBlank()
    ProductGrid(products, onProductClick, onWhatsAppClick, modifier) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        FilterChip(
                            selected = uiState.selectedCategory == null,
                            onClick = { onCategorySelected(null) },
                            label = { Text("All") }
                        )
                    }
                    // Selection is compared by id, so an equal category from a reloaded list still
                    // shows as chosen.
                    items(uiState.categories, key = { it.id }) { category ->
                        FilterChip(
                            selected = uiState.selectedCategory?.id == category.id,
                            onClick = { onCategorySelected(category) },
                            label = { Text(category.name) }
                        )
                    }
                }
                // Subcategories come from the selected Category object itself and are keyed by
                // slug, so slugs must be unique within it.
                val subcategories = uiState.selectedCategory?.subcategories.orEmpty()
                if (subcategories.isNotEmpty()) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(subcategories, key = { it.slug }) { subcategory ->
                            val selected = uiState.selectedSubcategory?.slug == subcategory.slug
                            // Tapping the chosen subcategory again sends null and so removes that
                            // filter.
                            FilterChip(
                                selected = selected,
                                onClick = { onSubcategorySelected(if (selected) null else subcategory) },
                                label = { Text(subcategory.name) }
                            )
                        }
                    }
                }
                if (filtered) {
                    TextButton(onClick = onClearFilters) { Text("Clear filters", color = colors.accent) }
                }
            }
        }
        // Loading and errors take precedence over the empty message, so an empty list during a
        // load does not read as no matches. The status row offers Retry through onRetryLoad.
        if (uiState.isLoading || uiState.error != null) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                CatalogStatus(uiState.isLoading, uiState.error, onRetry = onRetryLoad)
            }
        } else if (products.isEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                    Text("No pieces match these filters", style = MaterialTheme.typography.bodyMedium.copy(color = colors.textSecondary))
                    TextButton(onClick = onClearFilters) { Text("Show all pieces", color = colors.accent) }
                }
            }
        }
    }
}
