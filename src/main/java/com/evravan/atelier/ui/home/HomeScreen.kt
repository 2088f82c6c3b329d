/*
 * Draws the Lookbook as the header of the shared product grid. The header holds the logo and
 * tagline, a search field, category chips, the concierge chip and, while loading or after an
 * error, a status row. It holds no state: search text and category taps go out through callbacks.
 * The grid shows CatalogUiState.products, the same filtered list the Catalogue uses.
 */
package com.evravan.atelier.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evravan.atelier.R
import com.evravan.atelier.data.model.Category
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.ui.catalog.CatalogUiState
import com.evravan.atelier.ui.components.BrandLogo
import com.evravan.atelier.ui.components.BrandLogoVariant
import com.evravan.atelier.ui.components.CatalogStatus
import com.evravan.atelier.ui.components.ProductGrid
import com.evravan.atelier.ui.theme.AtelierTheme

/** The Lookbook: brand, search, categories (a tap opens the Catalogue), products, concierge. */
@Composable
fun HomeScreen(
    uiState: CatalogUiState,
    onSearchChange: (String) -> Unit,
    onCategorySelected: (Category?) -> Unit,
    onProductClick: (Product) -> Unit,
    onWhatsAppClick: (Product) -> Unit,
    onConciergeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AtelierTheme.colors
    // Because products applies the selected category and subcategory too, a choice made in the
    // Catalogue still narrows this grid.
    ProductGrid(uiState.products, onProductClick, onWhatsAppClick, modifier) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                BrandLogo(variant = BrandLogoVariant.CENTERED, showSubtitle = false)
                Text(
                    stringResource(R.string.atelier_tagline),
                    style = MaterialTheme.typography.labelSmall.copy(color = colors.textSecondary)
                )
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            // The field shows uiState.searchQuery, so typed text appears only once the caller
            // writes it back into the state.
            OutlinedTextField(
                value = uiState.searchQuery,
                onValueChange = onSearchChange,
                placeholder = { Text("Search the atelier") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            // AssistChips show no selected state here. All sends null, and each other chip sends
            // its Category.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item { AssistChip(onClick = { onCategorySelected(null) }, label = { Text("All") }) }
                items(uiState.categories, key = { it.id }) { category ->
                    AssistChip(onClick = { onCategorySelected(category) }, label = { Text(category.name) })
                }
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            // Unlike the quick-order buttons, this chip carries no product.
            AssistChip(
                onClick = onConciergeClick,
                label = { Text(stringResource(R.string.whatsapp_concierge)) },
                leadingIcon = { Icon(Icons.AutoMirrored.Filled.Chat, contentDescription = null) }
            )
        }
        // With onRetry null, a failed load shows only the message here; Retry is offered on the
        // Catalogue. The row sits in the header above any cards, and no empty-result text is
        // shown.
        if (uiState.isLoading || uiState.error != null) {
            item(span = { GridItemSpan(maxLineSpan) }) { CatalogStatus(uiState.isLoading, uiState.error, onRetry = null) }
        }
    }
}
