/*
 * Renders a product detail page in Jetpack Compose: a top bar with back and share actions, a
 * lazily scrolled column of product sections, and a sticky bottom bar that starts a WhatsApp
 * order. The chosen size is remembered state owned by ProductDetailScreen. SizeSection changes it
 * through a setter lambda, and the bottom bar reads it, so an order click passes the current
 * selection to the caller. Sharing builds a plain-text send intent wrapped in a system chooser.
 * TrustFeature is a separate icon-and-caption row.
 */
package com.evravan.atelier.ui.detail

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evravan.atelier.data.model.Product
import com.evravan.atelier.ui.theme.AtelierMagenta
import com.evravan.atelier.ui.theme.AtelierTheme
import com.evravan.atelier.ui.theme.WhatsAppGreen

/**
 * Back navigation and ordering are handed to the caller's callbacks. Only sharing is handled here,
 * and it uses the Android context directly.
 */
@Composable
fun ProductDetailScreen(
    product: Product,
    onBackClick: () -> Unit,
    onWhatsAppOrderClick: (Product, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition so the share lambda can call startActivity later. A composition
    // local cannot be read from inside a click handler.
    val context = LocalContext.current
    // Read once here and passed down to the sections instead of each section reading the theme
    // itself.
    val colors = AtelierTheme.colors
    
    // First in-stock size, else the first size, else "Standard"
    var selectedSize by remember { 
        // Example: sizes [S stock 0, M stock 3] gives "M". With [S stock 0, M stock 0] it gives
        // "S". An empty list gives "Standard". remember has no key, so this runs when the screen
        // enters composition and is not re-run on recomposition.
        mutableStateOf(
            product.sizes.firstOrNull { it.stock > 0 }?.size ?: product.sizes.firstOrNull()?.size ?: "Standard"
        ) 
    }

    // The Scaffold measures both bars and hands their heights in paddingValues. The list applies
    // that padding so its last items are not hidden under the sticky order bar.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background),
        topBar = {
            DetailTopBar(
                title = product.title,
                onBackClick = onBackClick,
                onShareClick = {
                    val shareText = "Look at this piece from Studio Corvel: ${product.title} - ${product.webProductUrl}"
                    val sendIntent = Intent().apply {
                        // ACTION_SEND with EXTRA_TEXT and a text/plain type reaches any app that
                        // accepts shared text. createChooser makes the system show the picker on
                        // every share rather than using a saved default.
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        type = "text/plain"
                    }
                    context.startActivity(Intent.createChooser(sendIntent, "Share Design"))
                }
            )
        },
        bottomBar = {
            WhatsAppStickyOrderBar(
                product = product,
                selectedSize = selectedSize,
                onOrderClick = {
                    onWhatsAppOrderClick(product, selectedSize)
                }
            )
        },
        containerColor = colors.background
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            // Each section is its own lazy item, so it is composed only when it scrolls near the
            // screen. The order of the items here is the order on screen.
            item {
                ProductImagesSection(product = product)
            }
            
            item {
                ProductSummarySection(product = product, colors = colors)
            }

            item {
                AtelierPromisesSection(colors = colors)
            }

            item {
                // Receives the current value and a setter. Writing selectedSize recomposes every
                // reader, including the bottom bar.
                SizeSection(
                    product = product,
                    selectedSize = selectedSize,
                    onSizeSelected = { selectedSize = it }
                )
            }
            item {
                DetailsDividerSection(colors = colors)
            }
            item {
                ProductInfoSection(colors = colors, product = product)
            }

            item {
                ProductTagsSection(product = product, colors = colors)
            }

            item {
                BrandSignOffSection()
            }
        }
    }
}

/**
 * The back button, wordmark and share button are spread with SpaceBetween. Because both
 * IconButtons have the same size, the wordmark ends up centred.
 */
@Composable
private fun DetailTopBar(
    title: String,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit
) {
    val colors = AtelierTheme.colors
    // statusBarsPadding comes before the inner padding so the bar starts below the system status
    // bar and then gets its own 12/8dp spacing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
        IconButton(onClick = onBackClick) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = colors.textPrimary
            )
        }

        Text(
            text = "STUDIO CORVEL",
            style = MaterialTheme.typography.labelSmall.copy(
                color = colors.textPrimary,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Serif,
                letterSpacing = 2.sp
            )
        )

        IconButton(onClick = onShareClick) {
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = "Share",
                tint = colors.textPrimary
            )
        }
    }
}

/**
 * Holds no state of its own. selectedSize only feeds the button label, and the click fires
 * onOrderClick with no arguments because the parent supplies the product and size.
 */
@Composable
private fun WhatsAppStickyOrderBar(
    product: Product,
    selectedSize: String,
    onOrderClick: () -> Unit
) {
    val colors = AtelierTheme.colors
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, colors.border),
        color = colors.surface,
        tonalElevation = 8.dp
    ) {
        // Inside, the green button applies clip before clickable. This keeps the press ripple
        // within the same 14dp rounded shape that the Surface draws.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rounded WhatsApp green button
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .clickable { onOrderClick() },
                shape = RoundedCornerShape(14.dp),
                color = WhatsAppGreen
            ) {
                WhatsAppOrderLabel(selectedSize)
            }

            // A small gap separates the button from the centred caption below it.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "Opens WhatsApp with design details • Replies in minutes",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.labelSmall.copy(
                    color = colors.textMuted,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Lays out an icon and its caption in a row with 6dp between them. The icon uses the fixed
 * AtelierMagenta colour, while the text follows the theme's muted colour.
 */
@Composable
fun TrustFeature(icon: ImageVector, text: String) {
    val colors = AtelierTheme.colors
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the caption text.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AtelierMagenta
        )
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = colors.textMuted,
                fontSize = 11.sp
            )
        )
    }
}
