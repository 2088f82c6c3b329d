/*
 * Draws the brand logo in one of four layouts picked by variant: emblem only, a single stacked
 * wordmark image, or emblem plus typed wordmark arranged vertically or horizontally. BrandLogoSize
 * supplies the emblem size and the two text sizes, and AtelierTheme.colors supplies both the text
 * colours and the dark-or-light image choice. The caller's modifier is applied only to the
 * outermost element of whichever branch runs.
 */
package com.evravan.atelier.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evravan.atelier.R
import com.evravan.atelier.ui.theme.AtelierTheme

/**
 * Inner images build on a fresh Modifier rather than the caller's, so caller padding or sizing is
 * not applied a second time. showSubtitle and subtitleText only matter for the CENTERED and FULL
 * variants.
 */
@Composable
fun BrandLogo(
    modifier: Modifier = Modifier,
    size: BrandLogoSize = BrandLogoSize.MEDIUM,
    variant: BrandLogoVariant = BrandLogoVariant.FULL,
    showSubtitle: Boolean = true,
    subtitleText: String = "LETS TALK FASHION....."
) {
    val colors = AtelierTheme.colors
    // The dark theme takes the light emblem and the light wordmark so the logo stays readable on a
    // dark background; both choices follow the same isDark check.
    val emblemRes = if (colors.isDark) R.drawable.logo_emblem_light else R.drawable.logo_emblem
    val stackedRes = if (colors.isDark) R.drawable.logo_light_font else R.drawable.logo_dark_font

    when (variant) {
        BrandLogoVariant.EMBLEM_ONLY -> {
            // The emblem is drawn as a square of size.iconSize, with the size appended after
            // whatever the caller's modifier already sets.
            Image(
                painter = painterResource(emblemRes),
                contentDescription = "Label NewPort Emblem",
                modifier = modifier.size(size.iconSize)
            )
        }

        BrandLogoVariant.STACKED_IMAGE -> {
            // The stacked image is scaled from the emblem size: if iconSize were 40.dp, this would
            // draw an 88.dp square.
            Image(
                painter = painterResource(stackedRes),
                contentDescription = "Label NewPort",
                modifier = modifier.size(size.iconSize * 2.2f)
            )
        }

        BrandLogoVariant.CENTERED -> {
            // The emblem, the wordmark row and the optional subtitle are stacked top-down, each
            // centred horizontally.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(emblemRes),
                    contentDescription = "Label NewPort Emblem",
                    modifier = Modifier.size(size.iconSize)
                )
                // This 4.dp gap sits only between the emblem and the wordmark; the subtitle
                // follows the wordmark with no spacer.
                Spacer(Modifier.height(4.dp))
                // The wordmark is split into two Texts so the first word can use textPrimary and
                // the second accent while sharing size and weight. The trailing space inside the
                // first string provides the gap between the words.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "LABEL ",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = colors.textPrimary,
                            fontSize = size.titleSp.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 1.2.sp
                        )
                    )
                    Text(
                        text = "NEWPORT",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = colors.accent,
                            fontSize = size.titleSp.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 1.2.sp
                        )
                    )
                }
                // When showSubtitle is false, the subtitle Text is not composed at all, so the
                // column is shorter and subtitleText is ignored.
                if (showSubtitle) {
                    Text(
                        text = subtitleText,
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = colors.textSecondary,
                            fontSize = size.subtitleSp.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 1.4.sp
                        )
                    )
                }
            }
        }

        BrandLogoVariant.FULL -> {
            // The emblem sits left of the text block with a fixed 10.dp gap, and the two are
            // centred against each other vertically.
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(emblemRes),
                    contentDescription = "Label NewPort Emblem",
                    modifier = Modifier.size(size.iconSize)
                )
                // The text block is start-aligned so the subtitle begins at the same x as the
                // wordmark.
                Column(horizontalAlignment = Alignment.Start) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The letter spacing here is 1.sp, tighter than the 1.2.sp used for the
                        // centred wordmark.
                        Text(
                            text = "LABEL ",
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = colors.textPrimary,
                                fontSize = size.titleSp.sp,
                                fontWeight = FontWeight.ExtraBold,
                                letterSpacing = 1.sp
                            )
                        )
                        Text(
                            text = "NEWPORT",
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = colors.accent,
                                fontSize = size.titleSp.sp,
                                fontWeight = FontWeight.ExtraBold,
                                letterSpacing = 1.sp
                            )
                        )
                    }
                    if (showSubtitle) {
                        // The subtitle spacing of 1.2.sp is likewise tighter than the 1.4.sp used
                        // in the centred layout.
                        Text(
                            text = subtitleText,
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = colors.textSecondary,
                                fontSize = size.subtitleSp.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = 1.2.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
