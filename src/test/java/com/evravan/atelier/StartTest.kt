package com.evravan.atelier

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.evravan.atelier.ui.theme.AtelierNoir
import com.evravan.atelier.ui.theme.WebsiteBg
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ShopApiStub
import java.io.File
import java.time.Duration

/**
 * The README's start: MainActivity through NewPortApp with the stand-in API, drawn to
 * target/screenshots/lookbook.png (light, as the system is) and lookbook-dark.png (after the toggle).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startShowsTheLookbookInEitherPalette() {
        ShopApiStub.start()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rose Maxi Dress").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(WebsiteBg.toArgb(), screenshot(compose, "lookbook").let { it.getPixel(2, it.height / 2) })
        compose.onNodeWithContentDescription("Switch to dark theme").performClick()
        assertEquals(AtelierNoir.toArgb(), screenshot(compose, "lookbook-dark").let { it.getPixel(2, it.height / 2) })
    }
}

/** Draws the app's first window (or the dialog over it, root 1) into target/screenshots/NAME.png. */
fun screenshot(compose: ComposeTestRule, name: String, root: Int = 0): Bitmap {
    // Give Coil time to fetch the stand-in's images. Its crossfade starts at the first draw and runs
    // on the looper's clock, so draw once, let the clock pass it, and draw again.
    Thread.sleep(1500)
    compose.waitForIdle()
    val view = (compose.onAllNodes(isRoot())[root].fetchSemanticsNode().root as ViewRootForTest).view.rootView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    compose.waitForIdle()
    view.draw(Canvas(bitmap))
    val file = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: ${file.absolutePath}")
    return bitmap
}
