/*
 * Renders a size picker: a header with the current selection and a size-guide link, a wrapping row
 * of size chips, and a stock message for the chosen size. The selection is not held here. The
 * caller passes selectedSize in and receives taps through onSizeSelected, so the highlight only
 * moves when the caller recomposes with a new value. The only local state is whether the guide
 * dialog is open. SizeChip draws each option, and SizeGuideDialog shows a fixed measurement chart.
 */
package com.evravan.atelier.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evravan.atelier.data.model.ProductSize
import com.evravan.atelier.ui.theme.AtelierTheme
import com.evravan.atelier.ui.theme.AtelierGold
import com.evravan.atelier.ui.theme.AtelierMagenta
import com.evravan.atelier.ui.theme.WhatsAppGreen

/**
 * The size list, selection and stock counts all come from the caller, so the same inputs always
 * draw the same chips. The only exception is the dialog flag kept below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SizeSelector(
    sizes: List<ProductSize>,
    selectedSize: String?,
    onSizeSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AtelierTheme.colors
    // Kept with remember so the dialog stays open across recompositions caused by selection
    // changes. It resets to closed if this composable leaves the composition.
    var showSizeGuide by remember { mutableStateOf(false) }

    // Find selected size object to check stock
    val currentSizeObj = sizes.firstOrNull { it.size == selectedSize }

    Column(modifier = modifier.fillMaxWidth()) {
        // Header row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "SELECT SIZE",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = colors.textPrimary,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.5.sp
                    )
                )
                // This shows whatever string the caller passes, even one that matches no chip. In
                // that case the label appears but no stock line is shown underneath.
                if (selectedSize != null) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "($selectedSize)",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = AtelierMagenta,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            // Size guide trigger
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { showSizeGuide = true }
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // No description is given because the adjacent "Size Guide" text already labels
                // the clickable row for accessibility.
                Icon(
                    imageVector = Icons.Default.Straighten,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colors.textMuted
                )
                Text(
                    text = "Size Guide",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = colors.textMuted,
                        fontSize = 11.sp,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // Size chips layout
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Display provided sizes, or default mock sizes if empty
            val displaySizes = if (sizes.isNotEmpty()) {
                // A non-empty caller list is used exactly as given, in its original order.
                sizes
            } else {
                // This fallback only changes what the chips show. The stock message below looks
                // the selection up in the caller's list, so with an empty list a tapped fallback
                // chip gets highlighted but no feedback line appears.
                listOf(
                    ProductSize("XS", 2),
                    ProductSize("S", 5),
                    ProductSize("M", 3),
                    ProductSize("L", 1),
                    ProductSize("XL", 0)
                )
            }

            // Each chip compares only by size string. If the list holds the same size twice, both
            // chips highlight together, and the stock message uses the first match.
            displaySizes.forEach { sizeObj ->
                val isSelected = selectedSize == sizeObj.size
                // Using <= rather than == means a negative stock count is also treated as
                // unavailable.
                val isOutOfStock = sizeObj.stock <= 0

                // The callback guard repeats the disabled click in SizeChip. An out-of-stock size
                // therefore cannot be reported as selected, even if SizeChip's clickable handling
                // changes.
                SizeChip(
                    size = sizeObj.size,
                    isSelected = isSelected,
                    isOutOfStock = isOutOfStock,
                    onClick = {
                        if (!isOutOfStock) onSizeSelected(sizeObj.size)
                    }
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        // Dynamic feedback text
        if (currentSizeObj != null) {
            // The three branches split stock into 0 or below, then 1 to 2, then 3 or more. For
            // example, stock 2 gives "Only 2 left…", while stock 3 falls through to the in-stock
            // message.
            if (currentSizeObj.stock <= 0) {
                Text(
                    text = "Out of stock in size $selectedSize. Tap below to inquire about restock.",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = colors.textMuted,
                        fontSize = 12.sp
                    )
                )
            } else if (currentSizeObj.stock <= 2) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The integer overload of RoundedCornerShape takes a percentage, so 50 rounds
                    // a 6dp box into a circle that works as a status dot.
                    Box(modifier = Modifier.size(6.dp).clip(RoundedCornerShape(50)).background(AtelierGold))
                    Text(
                        text = "Only ${currentSizeObj.stock} left in atelier — high demand",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = AtelierGold,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Box(modifier = Modifier.size(6.dp).clip(RoundedCornerShape(50)).background(WhatsAppGreen))
                    Text(
                        text = "In Stock • Handcrafted & ready for express dispatch",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = colors.textSecondary,
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
    }

    // Size guide sizing helper dialog
    if (showSizeGuide) {
        // The dialog is placed outside the Column because AlertDialog draws in its own window
        // rather than in this layout. Both of its dismiss paths clear the flag.
        SizeGuideDialog(onDismiss = { showSizeGuide = false })
    }
}

/**
 * This is a stateless chip whose colours, weight and strikethrough all come from the two flags
 * passed in.
 */
@Composable
private fun SizeChip(
    size: String,
    isSelected: Boolean,
    isOutOfStock: Boolean,
    onClick: () -> Unit
) {
    val colors = AtelierTheme.colors
    // isSelected is checked first in each of the three when blocks. A size the caller marks as
    // selected while out of stock still gets the accent colours, and only the strikethrough below
    // signals that it is unavailable.
    val bgColor = when {
        isSelected -> colors.accent
        isOutOfStock -> colors.surface.copy(alpha = 0.4f)
        else -> colors.chipBackground
    }
    val textColor = when {
        isSelected -> Color.White
        isOutOfStock -> colors.textMuted.copy(alpha = 0.4f)
        else -> colors.textPrimary
    }
    val borderColor = when {
        isSelected -> colors.accent
        isOutOfStock -> colors.border.copy(alpha = 0.4f)
        else -> colors.chipBorder
    }

    // clip comes before background and clickable so the fill and the ripple both stay inside the
    // rounded corners. With enabled set to false, taps are ignored and no ripple is shown.
    Box(
        modifier = Modifier
            .size(width = 56.dp, height = 44.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bgColor)
            .border(1.dp, borderColor, RoundedCornerShape(10.dp))
            .clickable(enabled = !isOutOfStock, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The strikethrough depends only on isOutOfStock, so it stays visible even when the chip
        // is drawn in selected colours.
        Text(
            text = size,
            style = MaterialTheme.typography.labelSmall.copy(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                textDecoration = if (isOutOfStock) TextDecoration.LineThrough else TextDecoration.None
            )
        )
    }
}

/**
 * Shows a chart with no inputs and no state. It closes only through the onDismiss lambda that its
 * caller owns.
 */
@Composable
private fun SizeGuideDialog(
    onDismiss: () -> Unit
) {
    val colors = AtelierTheme.colors
    // onDismissRequest fires on a back press or a tap outside the dialog. Those paths and the
    // confirm button share the same onDismiss, so every way out clears the caller's flag.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Got It", color = AtelierMagenta, fontWeight = FontWeight.Bold)
            }
        },
        title = {
            Text(
                text = "Maison Verel Sizing Chart",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = colors.textPrimary,
                    fontFamily = FontFamily.Serif
                )
            )
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = "Standard Atelier Measurements (Inches):",
                    style = MaterialTheme.typography.bodyMedium.copy(color = colors.textMuted)
                )
                // The chart rows are fixed text and are not built from the size list, so sizes
                // outside XS to XL have no row here.
                Text(
                    text = "• XS : Bust 32\" • Waist 26\" • Hips 35\"\n" +
                           "• S  : Bust 34\" • Waist 28\" • Hips 37\"\n" +
                           "• M  : Bust 36\" • Waist 30\" • Hips 39\"\n" +
                           "• L  : Bust 38\" • Waist 32\" • Hips 41\"\n" +
                           "• XL : Bust 40\" • Waist 34\" • Hips 43\"",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = colors.textPrimary,
                        lineHeight = 22.sp
                    )
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "Custom Bespoke Tailoring:\nIf your measurements differ, contact our atelier concierge via WhatsApp for complimentary bespoke fitting.",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = AtelierMagenta
                    )
                )
            }
        },
        containerColor = colors.surface
    )
}
