/*
 * Holds the icon content for the scaffold's two navigation items and its concierge button, each as
 * a ready composable lambda that is passed straight into the Material slots. @JvmField turns each
 * one into a plain static field rather than a getter.
 */
package com.evravan.atelier

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.GridOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object MainActivityIcons {

    /**
     * Reuses the concierge string resource as its description, which keeps it in step with the
     * dialog title.
     */
    @JvmField
    val conciergeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Chat,
            contentDescription = stringResource(R.string.whatsapp_concierge),
            modifier = Modifier.size(26.dp)
        )
    }

    @JvmField
    val lookbookIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.AutoAwesome,
            contentDescription = "Lookbook"
        )
    }

    @JvmField
    val catalogueIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.GridOn,
            contentDescription = "Catalogue"
        )
    }
}
