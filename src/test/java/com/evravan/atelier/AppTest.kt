/*
 * Runs MainActivity under Robolectric against ShopApiStub and drives it through Compose semantics,
 * by visible text and content descriptions. Each test launches with ActivityScenario, so the
 * compose rule starts empty. Started intents are read back from the shadow application to check
 * the share and WhatsApp handoffs. Theme choices are checked through the app's shared preferences.
 */
package com.evravan.atelier

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evravan.atelier.util.WhatsAppLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ShopApiStub

/** MainActivity as Android starts it, with the stand-in API answering. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Empty because ActivityScenario, not the rule, starts the activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * themeToggleIsStoredAndKept seeds and checks theme_mode in this preferences file.
     */
    private val prefs get() = app.getSharedPreferences("newport_atelier_prefs", Context.MODE_PRIVATE)

    /**
     * Started before every test; catalogueShowsTheErrorAndRetries stops it to force a failed load.
     */
    @Before
    fun setUp() = ShopApiStub.start()

    /**
     * By default, waits until the product "Rose Maxi Dress" is on screen, so tests begin with the
     * catalogue loaded.
     */
    private fun launch(waitForProducts: Boolean = true): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { if (waitForProducts) waitFor("Rose Maxi Dress") }

    /**
     * Polls the semantics tree for up to 10,000 ms and fails on timeout.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Fails unless exactly one node shows this text.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Scrolls the first scrollable container. Lazy content off screen is not composed, so a plain
     * lookup would miss it.
     */
    private fun scrollTo(text: String) =
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))

    /**
     * Takes the next started intent from Robolectric's record, or null when there is none.
     */
    private fun nextIntent(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Checks that the intent is a VIEW for the com.whatsapp package aimed at the configured phone.
     * Returns the decoded text query parameter.
     */
    private fun whatsAppText(intent: Intent): String {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.whatsapp", intent.`package`)
        assertTrue(intent.dataString!!.startsWith("https://wa.me/${BuildConfig.WHATSAPP_PHONE}?text="))
        return intent.data!!.getQueryParameter("text")!!
    }

    @Test
    fun startShowsLookbookAndBottomBarSwitches() {
        launch()
        // The search placeholder exists only on the Lookbook, so it shows which tab is displayed.
        compose.onNodeWithText("Search the atelier").assertExists()
        click("Catalogue")
        compose.waitForIdle()
        compose.onNodeWithText("Search the atelier").assertDoesNotExist()
        click("Lookbook")
        compose.onNodeWithText("Search the atelier").assertExists()
    }

    @Test
    fun themeToggleIsStoredAndKept() {
        // commit writes synchronously, so the value is in place before the activity reads it.
        prefs.edit().putString("theme_mode", "DARK").commit()
        launch().use {
            // From DARK the toggle offers light; after the tap it offers dark, and LIGHT is
            // stored.
            compose.onNodeWithContentDescription("Switch to light theme").performClick()
            compose.onNodeWithContentDescription("Switch to dark theme").assertExists()
            assertEquals("LIGHT", prefs.getString("theme_mode", null))
        }
        // A fresh launch still starts light, read from the stored value.
        launch().use { compose.onNodeWithContentDescription("Switch to dark theme").assertExists() }
        // A stored name that is no ThemeMode falls back to SYSTEM, which follows the night mode.
        prefs.edit().putString("theme_mode", "SEPIA").commit()
        // With the night qualifier, SYSTEM resolves to dark, so the toggle offers light.
        RuntimeEnvironment.setQualifiers("+night")
        launch().use { compose.onNodeWithContentDescription("Switch to light theme").assertExists() }
    }

    @Test
    fun lookbookSearchesAndOpensACategory() {
        launch()
        // The Lookbook's search field is the only node that accepts text.
        compose.onNode(hasSetTextAction()).performTextInput("clutch")
        compose.waitForIdle()
        compose.onNodeWithText("Rose Maxi Dress").assertDoesNotExist()
        compose.onNodeWithText("Gold Clutch").assertExists()
        compose.onNode(hasSetTextAction()).performTextClearance()
        // A category tap on the Lookbook lands on the Catalogue, whose Clear filters button
        // appears once a category is set.
        click("Sarees")
        waitFor("Clear filters")
        compose.onNodeWithText("Sage Silk Saree").assertExists()
        compose.onNodeWithText("Rose Maxi Dress").assertDoesNotExist()
        click("Silk")
        compose.onNodeWithText("Sky Organza Saree").assertDoesNotExist()
    }

    @Test
    fun catalogueShowsTheErrorAndRetries() {
        ShopApiStub.stop()
        // With the server stopped, the first load fails, so no products are awaited.
        launch(waitForProducts = false)
        // Retry appears only on the Catalogue, since the Lookbook shows errors without it.
        click("Catalogue")
        waitFor("Retry")
        ShopApiStub.start()
        click("Retry")
        waitFor("Rose Maxi Dress")
    }

    @Test
    fun productPageChoosesSizesSharesOrdersAndGoesBack() {
        launch()
        click("Rose Maxi Dress")
        // The price text signals that the product page has loaded.
        waitFor("₹4,999")
        compose.onNodeWithText("Order via WhatsApp · S").assertExists()
        scrollTo("Size Guide")
        click("M")
        click("L") // out of stock: the choice stays M
        compose.onNodeWithText("Order via WhatsApp · M").assertExists()
        click("Size Guide")
        click("Got It")
        compose.onNodeWithText("Got It").assertDoesNotExist()

        // Sharing starts a chooser wrapping an ACTION_SEND whose text holds the product link.
        compose.onNodeWithContentDescription("Share").performClick()
        val chooser = nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://shop.example/product/rose-maxi-dress"))

        // The order message carries the title, the chosen size and the SKU.
        click("Order via WhatsApp · M")
        val text = whatsAppText(nextIntent())
        assertTrue(text, text.contains("Rose Maxi Dress") && text.contains("Size: M") && text.contains("SKU: NP-DR-001"))

        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Search the atelier")
    }

    @Test
    fun quickOrderAndConciergeOpenWhatsApp() {
        launch()
        // The first card's quick-order button orders with the Standard size.
        compose.onAllNodesWithText("WhatsApp").onFirst().performClick()
        assertTrue(whatsAppText(nextIntent()).contains("Size: Standard"))
        // The icon described as "WhatsApp concierge" opens the concierge options. A topic's
        // message must equal the output of formatConciergeInquiryMessage.
        compose.onNodeWithContentDescription("WhatsApp concierge").performClick()
        click("Sizing help")
        assertEquals(
            WhatsAppLauncher.formatConciergeInquiryMessage("choosing the right size"),
            whatsAppText(nextIntent())
        )
    }

    @Test
    fun whatsAppFallsBackToBusinessThenAnyHandlerThenAToast() {
        launch()
        // With activity checks on, Robolectric throws for an intent that no activity resolves, so
        // the app falls back to its toast.
        shadowOf(app).checkActivities(true)
        val quickOrder = { compose.onAllNodesWithText("WhatsApp").onFirst().performClick() }
        quickOrder()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to open WhatsApp"))

        // Registers an activity in package pkg that accepts https VIEW intents.
        fun handle(pkg: String) {
            val component = ComponentName(pkg, "$pkg.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        // With only a browser handling https, the intent goes out with no package set.
        handle("org.browser")
        quickOrder()
        assertEquals(null, nextIntent().`package`)
        // Once the business app handles it, that package is targeted.
        handle("com.whatsapp.w4b")
        quickOrder()
        assertEquals("com.whatsapp.w4b", nextIntent().`package`)
    }

    @Test
    fun resourcesKeepTheirIds() {
        // Pins the resource values and ids that the app and its launcher entry depend on.
        assertEquals("Order via WhatsApp", app.getString(R.string.order_via_whatsapp))
        assertEquals(app.getString(R.string.app_name), app.applicationInfo.loadLabel(app.packageManager))
        for (id in listOf(R.drawable.logo_emblem, R.drawable.logo_emblem_light, R.drawable.logo_dark_font,
                R.drawable.logo_light_font, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round)) {
            assertNotNull(app.getDrawable(id))
        }
        assertEquals(R.mipmap.ic_launcher, app.applicationInfo.icon)
    }
}
