/*
 * Tests the catalogue repository and view model against a loopback HTTP server started before each
 * test. The tests cover category filtering and order, product filters passed to the server, failed
 * Results for a missing product or a stopped server, and the view model's filter, search, error
 * and retry states. serverDown stops the server only for one block, and settled pumps the
 * Robolectric main looper until loading ends, so assertions on the view model see finished state.
 */
package com.evravan.atelier

import android.os.Looper
import com.evravan.atelier.data.repository.CatalogRepositoryImpl
import com.evravan.atelier.ui.catalog.CatalogUiState
import com.evravan.atelier.ui.catalog.CatalogViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ShopApiStub

/** The repository and the view model against the stand-in API, through NetworkModule's service. */
@RunWith(RobolectricTestRunner::class)
class CatalogDataTest {
    private lateinit var repository: CatalogRepositoryImpl

    @Before
    fun setUp() {
        // Runs before each test; when the server is already up, start only sets the base-URL
        // system property again.
        ShopApiStub.start()
        repository = CatalogRepositoryImpl()
    }

    /**
     * Runs block with the server stopped, and restarts it in finally even if block throws, so
     * later tests find it running; start reuses the old port, so the base URL is unchanged.
     */
    private fun <T> serverDown(block: () -> T): T {
        ShopApiStub.stop()
        try { return block() } finally { ShopApiStub.start() }
    }

    private fun CatalogViewModel.settled(): CatalogUiState {
        // Polls for at most 10 seconds, idling the main looper on each pass so queued main-thread
        // work runs. At the deadline it returns the state as it is, so a timeout shows up as a
        // failed assertion rather than an exception.
        val end = System.currentTimeMillis() + 10_000
        while (uiState.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return uiState.value
    }

    @Test
    fun categoriesDropInactiveAndSortUnorderedLast() = runBlocking {
        val ids = repository.getCategories().getOrThrow().map { it.id }
        assertEquals(listOf("c-sarees", "c-dresses", "c-accessories"), ids)
    }

    @Test
    fun productFiltersReachTheApi() = runBlocking {
        assertEquals(6, repository.getProducts().getOrThrow().size)
        val maxi = repository.getProducts(categoryId = "c-dresses", subcategory = "maxi").getOrThrow()
        assertEquals(listOf("p1", "p3"), maxi.map { it.id })
        val festive = repository.getProducts(query = "festive", featured = true, inStock = true, sort = "price_asc")
        assertEquals(listOf("p4"), festive.getOrThrow().map { it.id })
    }

    @Test
    fun failuresAreFailedResults() = runBlocking {
        assertEquals("p2", repository.getProductById("p2").getOrThrow().id)
        assertEquals("Product nope not found", repository.getProductById("nope").exceptionOrNull()?.message)
        // runBlocking is nested because serverDown takes a plain lambda, not a suspending one.
        serverDown { runBlocking { assertTrue(repository.getCategories().isFailure) } }
    }

    @Test
    fun viewModelFiltersSearchesAndClears() {
        val viewModel = CatalogViewModel()
        val loaded = viewModel.settled()
        assertEquals(3, loaded.categories.size)
        assertEquals(6, loaded.products.size)
        val dresses = loaded.categories.first { it.id == "c-dresses" }
        viewModel.selectCategory(dresses)
        assertEquals(listOf("p1", "p2", "p3"), viewModel.uiState.value.products.map { it.id })
        viewModel.selectSubcategory(dresses.subcategories.first { it.slug == "maxi" })
        assertEquals(listOf("p1", "p3"), viewModel.uiState.value.products.map { it.id })
        viewModel.onSearchQueryChanged("evening")
        assertEquals(listOf("p3"), viewModel.uiState.value.products.map { it.id })
        viewModel.selectCategory(loaded.categories.first { it.id == "c-sarees" })
        // Choosing another category must drop the subcategory picked under the previous one.
        assertEquals(null, viewModel.uiState.value.selectedSubcategory)
        viewModel.clearFilters()
        assertEquals(6, viewModel.uiState.value.products.size)
    }

    @Test
    fun viewModelShowsTheErrorAndRetries() {
        // settled is called inside the block so the first load ends while the server is still
        // down; the view model is returned only after the server restarts.
        val failed = serverDown { CatalogViewModel().also { it.settled() } }
        assertTrue(failed.uiState.value.error != null)
        assertTrue(failed.uiState.value.allProducts.isEmpty())
        // The retry is started by hand, now against the running server.
        failed.loadCatalog()
        val state = failed.settled()
        assertEquals(null, state.error)
        assertEquals(6, state.allProducts.size)
    }
}
