/*
 * Sets up the app's single activity, which reads the saved theme mode from private preferences,
 * resolves it to light or dark and wraps the UI in that theme. The catalog view model's state is
 * collected with lifecycle awareness and handed down with the view model itself to
 * MainAppScaffold. The scaffold hosts the navigation graph and hides its top bar, bottom bar and
 * concierge button on the product page. Product orders and concierge topics both leave the app
 * through WhatsAppLauncher, with a message built from the product and size or from the topic.
 */
package com.evravan.atelier

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.ui.catalog.CatalogUiState
import com.evravan.atelier.ui.catalog.CatalogViewModel
import com.evravan.atelier.ui.components.BrandLogo
import com.evravan.atelier.ui.components.BrandLogoSize
import com.evravan.atelier.ui.components.ConciergeTopic
import com.evravan.atelier.ui.navigation.AtelierNavGraph
import com.evravan.atelier.ui.navigation.Screen
import com.evravan.atelier.ui.theme.AtelierTheme
import com.evravan.atelier.ui.theme.NewPortAtelierTheme
import com.evravan.atelier.ui.theme.ThemeMode
import com.evravan.atelier.util.WhatsAppLauncher

class MainActivity : ComponentActivity() {
    /**
     * Created through viewModels(), so the instance is scoped to this activity and kept across
     * configuration changes; every screen in the graph receives this same instance.
     */
    private val catalogViewModel: CatalogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The file name and the "theme_mode" key must match between the read below and the write
        // in toggleTheme, or the choice would not persist.
        val prefs = getSharedPreferences("newport_atelier_prefs", Context.MODE_PRIVATE)

        setContent {
            // A missing key falls back to "SYSTEM", which gives a first launch the device setting.
            val savedMode = prefs.getString("theme_mode", "SYSTEM") ?: "SYSTEM"
            var themeMode by rememberSaveable {
                // valueOf throws on a stored name that matches no ThemeMode, and such a value also
                // falls back to SYSTEM; rememberSaveable keeps the current choice when the
                // activity is recreated.
                mutableStateOf(
                    try { ThemeMode.valueOf(savedMode) } catch (e: Exception) { ThemeMode.SYSTEM }
                )
            }

            val isSystemDark = isSystemInDarkTheme()
            // Only SYSTEM follows the device: SYSTEM on a device in dark mode gives true, and DARK
            // gives true whatever the device says.
            val isDark = when (themeMode) {
                ThemeMode.DARK -> true
                ThemeMode.LIGHT -> false
                ThemeMode.SYSTEM -> isSystemDark
            }

            // The next mode is flipped from the effective look, not from the stored mode, so
            // SYSTEM on a dark device becomes LIGHT, and the toggle never returns to SYSTEM;
            // apply() writes to disk in the background.
            val toggleTheme = {
                val next = if (isDark) ThemeMode.LIGHT else ThemeMode.DARK
                themeMode = next
                prefs.edit().putString("theme_mode", next.name).apply()
            }

            NewPortAtelierTheme(darkTheme = isDark) {
                // Collection pauses while the activity is below STARTED, so the UI does not
                // receive updates when it is not visible.
                val uiState by catalogViewModel.uiState.collectAsStateWithLifecycle()
                MainAppScaffold(
                    viewModel = catalogViewModel,
                    uiState = uiState,
                    isDarkTheme = isDark,
                    onToggleTheme = toggleTheme
                )
            }
        }
    }
}

/**
 * Each label becomes a button in the concierge dialog, and its message is what
 * formatConciergeInquiryMessage turns into the WhatsApp text.
 */
private val conciergeTopics = listOf(
    ConciergeTopic("Bespoke tailoring", "bespoke tailoring and custom measurements"),
    ConciergeTopic("Sizing help", "choosing the right size"),
    ConciergeTopic("Order status", "the status of my order"),
)

/**
 * The app's frame: brand and theme toggle on top, the Lookbook and Catalogue in the bottom bar, the
 * concierge button, and the WhatsApp orders that the screens ask for. A product page draws its own
 * bars.
 */
@Composable
fun MainAppScaffold(
    viewModel: CatalogViewModel,
    uiState: CatalogUiState,
    isDarkTheme: Boolean,
    onToggleTheme: () -> Unit
) {
    val context = LocalContext.current
    val colors = AtelierTheme.colors
    val navController = rememberNavController()
    // The route is null until the graph has a back stack entry, which leaves the bars shown.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    val showBars = route != Screen.ProductDetail.route
    var showConcierge by remember { mutableStateOf(false) }
    // Shared by both order callbacks: the quick WhatsApp button passes a null size, and the
    // product page passes the size it chose.
    val order = { product: Product, size: String? ->
        WhatsAppLauncher.launchWhatsApp(
            context, WhatsAppLauncher.formatProductOrderMessage(product, size), BuildConfig.WHATSAPP_PHONE
        )
    }

    // Passing WindowInsets(0) means the scaffold pads for no system bars itself, so the top row
    // adds status bar padding on its own.
    Scaffold(
        containerColor = colors.background,
        contentWindowInsets = WindowInsets(0),
        topBar = {
            if (showBars) {
                Row(
                    modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BrandLogo(size = BrandLogoSize.SMALL, showSubtitle = false)
                    IconButton(onClick = onToggleTheme) {
                        Icon(
                            imageVector = if (isDarkTheme) Icons.Default.LightMode else Icons.Default.DarkMode,
                            contentDescription = if (isDarkTheme) "Switch to light theme" else "Switch to dark theme",
                            tint = colors.textPrimary
                        )
                    }
                }
            }
        },
        bottomBar = {
            if (showBars) {
                NavigationBar(containerColor = colors.surface) {
                    listOf(
                        Triple(Screen.Home, "Lookbook", MainActivityIcons.lookbookIcon),
                        Triple(Screen.Catalog, "Catalogue", MainActivityIcons.catalogueIcon)
                    ).forEach { (screen, label, icon) ->
                        NavigationBarItem(
                            selected = route == screen.route,
                            onClick = {
                                navController.navigate(screen.route) {
                                    // Popping back to Home before each tab switch keeps Home at
                                    // the bottom of the stack, and launchSingleTop stops a
                                    // repeated tap from stacking a second copy of the same tab.
                                    popUpTo(Screen.Home.route)
                                    launchSingleTop = true
                                }
                            },
                            icon = icon,
                            label = { Text(label) }
                        )
                    }
                }
            }
        },
        floatingActionButton = {
            if (showBars) {
                // Opening the dialog only sets the flag; the WhatsApp launch waits for a topic to
                // be picked.
                FloatingActionButton(
                    onClick = { showConcierge = true },
                    containerColor = colors.whatsAppGreen,
                    contentColor = Color.White,
                    content = MainActivityIcons.conciergeIcon
                )
            }
        }
    ) { padding ->
        AtelierNavGraph(
            navController = navController,
            uiState = uiState,
            viewModel = viewModel,
            onProductClick = { navController.navigate(Screen.ProductDetail.createRoute(it.id)) },
            onWhatsAppClick = { order(it, null) },
            onWhatsAppOrderWithSize = order,
            onConciergeClick = { showConcierge = true },
            modifier = Modifier.padding(padding)
        )
    }

    // The flag is held with remember, not rememberSaveable, so an open dialog closes when the
    // activity is recreated.
    if (showConcierge) {
        AlertDialog(
            onDismissRequest = { showConcierge = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { showConcierge = false }) { Text("Close") } },
            title = { Text(stringResource(R.string.whatsapp_concierge)) },
            text = {
                Column {
                    // Each topic first closes the dialog and then launches WhatsApp, so the dialog
                    // is already gone when the user comes back.
                    conciergeTopics.forEach { topic ->
                        TextButton(onClick = {
                            showConcierge = false
                            WhatsAppLauncher.launchWhatsApp(
                                context,
                                WhatsAppLauncher.formatConciergeInquiryMessage(topic.message),
                                BuildConfig.WHATSAPP_PHONE
                            )
                        }) { Text(topic.label) }
                    }
                }
            }
        )
    }
}
