/*
 * Provides the product card, the two-column grid both product screens use, and a status block for
 * loading and errors. ProductGrid lays out the caller's header items first, then one ProductCard
 * per product. It turns each card's plain callbacks into calls that carry that product.
 * CatalogStatus shows a spinner while loading, otherwise the error with an optional retry.
 */
package com.evravan.atelier.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.evravan.atelier.R
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.ui.theme.AtelierTheme

/** One product in the Lookbook and the Catalogue grid; a tap opens it, the button orders it. */
@Composable
fun ProductCard(
    product: Product,
    onClick: () -> Unit,
    onWhatsAppClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AtelierTheme.colors
    // clip comes before background, border and clickable, so the fill and the tap ripple stay
    // inside the rounded corners. padding comes last, leaving the whole card tappable, its margin
    // included.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackground)
            .border(1.dp, colors.border, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // fillMaxWidth with a 3:4 ratio fixes the height from the width; for example, 160 dp wide
        // gives about 213 dp tall, so cards line up before images load. surfaceElevated shows
        // until the image draws.
        AsyncImage(
            model = product.primaryImage,
            contentDescription = product.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 4f)
                .clip(RoundedCornerShape(8.dp))
                .background(colors.surfaceElevated)
        )
        // Titles longer than two lines end in an ellipsis.
        Text(
            text = product.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium.copy(color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(product.formattedPrice, style = MaterialTheme.typography.bodyMedium.copy(color = colors.accent))
            // The struck-through compare-at price and the discount appear only when the product
            // has them; a discount of 20 shows as "-20%".
            product.formattedCompareAtPrice?.let {
                Text(it, style = MaterialTheme.typography.labelSmall.copy(color = colors.textMuted, textDecoration = TextDecoration.LineThrough))
            }
            product.discountPercentage?.let {
                Text("-$it%", style = MaterialTheme.typography.labelSmall.copy(color = colors.accent, fontWeight = FontWeight.Bold))
            }
        }
        // The stock text and its colour both switch on inStock, turning muted when out of stock.
        Text(
            text = stringResource(if (product.inStock) R.string.in_stock else R.string.out_of_stock),
            style = MaterialTheme.typography.labelSmall.copy(color = if (product.inStock) colors.textSecondary else colors.textMuted)
        )
        // The button handles its own taps, so ordering does not also trigger the card's onClick.
        Button(
            onClick = onWhatsAppClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = colors.whatsAppGreen, contentColor = Color.White)
        ) {
            // AppTest finds the quick-order buttons by this exact label.
            Text("WhatsApp", fontSize = 12.sp)
        }
    }
}

/** The two-column grid of product cards that the Lookbook and the Catalogue share, below their header. */
@Composable
fun ProductGrid(
    products: List<Product>,
    onProductClick: (Product) -> Unit,
    onWhatsAppClick: (Product) -> Unit,
    modifier: Modifier = Modifier,
    header: LazyGridScope.() -> Unit
) {
    // Always two fixed columns. contentPadding keeps the outer 16 dp inside the scrolling area.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize().background(AtelierTheme.colors.background),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header runs first so its items sit above the cards; callers give those items a
        // full-line span.
        header()
        // Keys are product ids, which must be unique in the list, since a lazy grid throws on
        // duplicate keys. Keys also keep each card's state with its product when filtering
        // reorders the list.
        items(products, key = { it.id }) { product ->
            ProductCard(
                product = product,
                onClick = { onProductClick(product) },
                onWhatsAppClick = { onWhatsAppClick(product) }
            )
        }
    }
}

/** The loading spinner, or the error with a retry button when onRetry is given. */
@Composable
fun CatalogStatus(isLoading: Boolean, error: String?, onRetry: (() -> Unit)?, modifier: Modifier = Modifier) {
    val colors = AtelierTheme.colors
    Column(modifier = modifier.padding(24.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Loading wins over an error. With neither, only an empty padded column is drawn.
        if (isLoading) {
            CircularProgressIndicator(color = colors.accent)
        } else if (error != null) {
            Text(error, style = MaterialTheme.typography.bodyMedium.copy(color = colors.textSecondary))
            // A null onRetry, as the Lookbook passes, shows the error without a retry button.
            if (onRetry != null) {
                TextButton(onClick = onRetry) { Text("Retry", color = colors.accent) }
            }
        }
    }
}
