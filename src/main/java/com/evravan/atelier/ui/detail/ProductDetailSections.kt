/*
 * Supplies the stacked parts of the product page; several take the Product and draw one part of it
 * in the Atelier colours. They keep no state: the chosen size lives with the caller, which passes
 * it to both SizeSection and WhatsAppOrderLabel so the picker and the order button agree. Sections
 * with nothing to show, such as no tags or blank details, draw nothing. The image section draws a
 * placeholder panel instead.
 */
package com.evravan.atelier.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evravan.atelier.R
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.ui.components.BrandLogo
import com.evravan.atelier.ui.components.BrandLogoSize
import com.evravan.atelier.ui.components.BrandLogoVariant
import com.evravan.atelier.ui.components.SizeSelector
import com.evravan.atelier.ui.theme.AtelierColors
import com.evravan.atelier.ui.theme.AtelierTheme

/** The product's images, primaryImage first; a plain panel when it has none. */
@Composable
fun ProductImagesSection(product: Product) {
    val colors = AtelierTheme.colors
    // Shared by the real images and the placeholder, so both keep the 3:4 rounded frame.
    val imageModifier = Modifier.aspectRatio(3f / 4f).clip(RoundedCornerShape(12.dp)).background(colors.surfaceElevated)
    if (product.images.isEmpty()) {
        // With no images, the padded placeholder takes the row's place and the lazy row is
        // skipped.
        Box(Modifier.padding(16.dp).fillMaxWidth().then(imageModifier))
        return
    }
    LazyRow(
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No keys are given, so images are tracked by position. Each takes 85% of the row width,
        // for example 340 dp in a 400 dp row, so part of the next image shows.
        items(product.images) { image ->
            AsyncImage(
                model = image,
                contentDescription = product.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillParentMaxWidth(0.85f).then(imageModifier)
            )
        }
    }
}

/** Category, title, price with compare-at price and discount, stock. */
@Composable
fun ProductSummarySection(product: Product, colors: AtelierColors) {
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The upper-cased category label shows only when categoryName is not null.
        product.categoryName?.let {
            Text(it.uppercase(), style = MaterialTheme.typography.labelSmall.copy(color = colors.textMuted))
        }
        Text(
            product.title,
            style = MaterialTheme.typography.headlineSmall.copy(color = colors.textPrimary, fontFamily = FontFamily.Serif)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(product.formattedPrice, style = MaterialTheme.typography.titleLarge.copy(color = colors.accent))
            product.formattedCompareAtPrice?.let {
                Text(it, style = MaterialTheme.typography.bodyMedium.copy(color = colors.textMuted, textDecoration = TextDecoration.LineThrough))
            }
            // Here a discount of 20 reads "20% OFF", unlike the card's "-20%".
            product.discountPercentage?.let {
                Text("$it% OFF", style = MaterialTheme.typography.labelSmall.copy(color = colors.accent, fontWeight = FontWeight.Bold))
            }
        }
        // In stock uses whatsAppGreen on this page, while the card uses textSecondary.
        Text(
            stringResource(if (product.inStock) R.string.in_stock else R.string.out_of_stock),
            style = MaterialTheme.typography.labelSmall.copy(color = if (product.inStock) colors.whatsAppGreen else colors.textMuted)
        )
    }
}

/** The atelier's promises. */
@Composable
fun AtelierPromisesSection(colors: AtelierColors) {
    // The first padding sits outside the clip and background and the 12 dp padding inside them,
    // giving a rounded panel inset from the screen edge.
    Column(
        Modifier.padding(16.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.surface).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The three promises are fixed text, the same for every product.
        TrustFeature(Icons.Default.Verified, "Handcrafted in our atelier")
        TrustFeature(Icons.Default.LocalShipping, "Express dispatch")
        TrustFeature(Icons.AutoMirrored.Filled.Chat, "WhatsApp concierge replies in minutes")
    }
}

/** The size choice, held by the screen so the order bar sends the same size. */
@Composable
fun SizeSection(product: Product, selectedSize: String, onSizeSelected: (String) -> Unit) {
    // The sizes come from the product and the selection from the caller; a new choice goes back
    // only through onSizeSelected.
    SizeSelector(
        sizes = product.sizes,
        selectedSize = selectedSize,
        onSizeSelected = onSizeSelected,
        modifier = Modifier.padding(16.dp)
    )
}

/** The divider before the details. */
@Composable
fun DetailsDividerSection(colors: AtelierColors) {
    HorizontalDivider(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = colors.divider)
}

/** Description, fabric, care and fit, each where the product has it. */
@Composable
fun ProductInfoSection(colors: AtelierColors, product: Product) {
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The pairs fix the display order: design, fabric, care, fit. A null or blank field drops
        // its heading too.
        listOf(
            "THE DESIGN" to product.description,
            "FABRIC" to product.fabricDetails,
            "CARE" to product.careGuide,
            "FIT" to product.fitInfo
        ).filter { !it.second.isNullOrBlank() }.forEach { (heading, text) ->
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(heading, style = MaterialTheme.typography.labelSmall.copy(color = colors.textPrimary, fontWeight = FontWeight.Bold))
                // orEmpty is needed because the filter does not narrow the Pair's nullable type,
                // though blank values are already gone.
                Text(text.orEmpty(), style = MaterialTheme.typography.bodyMedium.copy(color = colors.textSecondary))
            }
        }
    }
}

/** The product's tags. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductTagsSection(product: Product, colors: AtelierColors) {
    // No tags means no FlowRow, and so no padding either.
    if (product.tags.isEmpty()) return
    FlowRow(
        Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each tag becomes a pill, with "silk" shown as "#silk". A 50 percent corner radius rounds
        // the short sides fully.
        product.tags.forEach { tag ->
            Text(
                "#$tag",
                modifier = Modifier.clip(RoundedCornerShape(50)).background(colors.chipBackground).padding(horizontal = 10.dp, vertical = 4.dp),
                style = MaterialTheme.typography.labelSmall.copy(color = colors.textSecondary)
            )
        }
    }
}

/** The brand's sign-off. */
@Composable
fun BrandSignOffSection() {
    // Only the small emblem, centered, closes the page.
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        BrandLogo(size = BrandLogoSize.SMALL, variant = BrandLogoVariant.EMBLEM_ONLY)
    }
}

/** The sticky order button's content: the order string with the chosen size. */
@Composable
fun WhatsAppOrderLabel(selectedSize: String) {
    Box(Modifier.fillMaxWidth().padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
        // With the resource text "Order via WhatsApp" and size M, this reads "Order via WhatsApp ·
        // M", the label AppTest clicks.
        Text(
            "${stringResource(R.string.order_via_whatsapp)} · $selectedSize",
            style = MaterialTheme.typography.titleSmall.copy(color = Color.White, fontWeight = FontWeight.Bold)
        )
    }
}
