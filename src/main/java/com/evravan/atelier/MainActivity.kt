package com.evravan.atelier

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evravan.atelier.ui.catalog.CatalogViewModel
import com.evravan.atelier.ui.theme.NewPortAtelierTheme
import com.evravan.atelier.ui.theme.ThemeMode

class MainActivity : ComponentActivity() {
    private val catalogViewModel: CatalogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val prefs = getSharedPreferences("newport_atelier_prefs", Context.MODE_PRIVATE)

        setContent {
            // The stored value is read on every recomposition, but rememberSaveable only uses it
            // to seed the initial state.
            val savedMode = prefs.getString("theme_mode", "SYSTEM") ?: "SYSTEM"
            var themeMode by rememberSaveable {
                // A stored name that no longer matches a ThemeMode constant makes valueOf throw,
                // so the mode falls back to SYSTEM.
                mutableStateOf(
                    try { ThemeMode.valueOf(savedMode) } catch (e: Exception) { ThemeMode.SYSTEM }
                )
            }

            val isSystemDark = isSystemInDarkTheme()
            val isDark = when (themeMode) {
                ThemeMode.DARK -> true
                ThemeMode.LIGHT -> false
                ThemeMode.SYSTEM -> isSystemDark
            }

            // Toggling flips the resolved appearance, not the stored mode, so SYSTEM becomes an
            // explicit LIGHT or DARK and never returns to SYSTEM from here.
            val toggleTheme = {
                val next = if (isDark) ThemeMode.LIGHT else ThemeMode.DARK
                themeMode = next
                prefs.edit().putString("theme_mode", next.name).apply()
            }

            NewPortAtelierTheme(darkTheme = isDark) {
                // Collecting with lifecycle awareness stops updates while the activity is below
                // STARTED.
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
