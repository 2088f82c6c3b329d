/*
 * Holds categories, products and the user's category, subcategory and search choices in one
 * StateFlow of an immutable CatalogUiState. Categories and products are loaded at construction and
 * again whenever loadCatalog is called. Every change goes through MutableStateFlow.update with a
 * copy. Screens read the filtered list through the state's products property rather than
 * allProducts.
 */
package com.evravan.atelier.ui.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evravan.atelier.data.model.Category
import com.evravan.atelier.data.model.Product
import com.evravan.atelier.data.model.Subcategory
import com.evravan.atelier.data.repository.CatalogRepository
import com.evravan.atelier.data.repository.CatalogRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class CatalogUiState(
    val allProducts: List<Product> = emptyList(),
    val categories: List<Category> = emptyList(),
    val selectedCategory: Category? = null,
    val selectedSubcategory: Subcategory? = null,
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val error: String? = null
) {
    /** The loaded products that the selected category, subcategory and search query leave. */
    val products: List<Product>
        get() {
            // Computed on each read and not part of equals or copy. For example, a query of "
            // clutch " trims to "clutch" and matches a title "Gold Clutch" ignoring case, while a
            // blank query keeps every product that the category and subcategory allow.
            val query = searchQuery.trim()
            // Subcategory matching compares product.subcategory with the slug, not the name. Null
            // fields such as a missing description are dropped before the text search; tags are
            // searched too.
            return allProducts.filter { product ->
                (selectedCategory == null || product.categoryId == selectedCategory.id) &&
                    (selectedSubcategory == null || product.subcategory == selectedSubcategory.slug) &&
                    (query.isEmpty() || listOfNotNull(
                        product.title, product.description, product.categoryName, product.subcategory
                    ).plus(product.tags).any { it.contains(query, ignoreCase = true) })
            }
        }
}

class CatalogViewModel(
    private val repository: CatalogRepository = CatalogRepositoryImpl()
) : ViewModel() {

    private val _uiState = MutableStateFlow(CatalogUiState())
    val uiState: StateFlow<CatalogUiState> = _uiState.asStateFlow()

    /**
     * Construction starts the first load, so uiState already has isLoading true when a screen
     * first reads it.
     */
    init {
        loadCatalog()
    }

    fun loadCatalog() {
        _uiState.update { it.copy(isLoading = true, error = null) }
        // Categories are fetched before products, one after the other. When both fail, the
        // categories error is the one shown.
        viewModelScope.launch {
            val categories = repository.getCategories()
            val products = repository.getProducts()
            val error = categories.exceptionOrNull() ?: products.exceptionOrNull()
            _uiState.update {
                if (error != null) {
                    // On failure only isLoading and error change, so lists from an earlier
                    // successful load stay on screen. A null exception message falls back to the
                    // fixed text.
                    it.copy(isLoading = false, error = error.message ?: "Failed to load the catalogue")
                } else {
                    it.copy(
                        isLoading = false,
                        categories = categories.getOrThrow(),
                        allProducts = products.getOrThrow()
                    )
                }
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    fun selectCategory(category: Category?) {
        _uiState.update {
            // Choosing the category that is already selected returns the same state, so the chosen
            // subcategory survives. A different category clears it.
            if (it.selectedCategory?.id == category?.id) it
            else it.copy(selectedCategory = category, selectedSubcategory = null)
        }
    }

    fun selectSubcategory(subcategory: Subcategory?) {
        _uiState.update { it.copy(selectedSubcategory = subcategory) }
    }

    fun clearFilters() {
        _uiState.update { it.copy(selectedCategory = null, selectedSubcategory = null, searchQuery = "") }
    }
}
