/*
 * Filters the repository's game categories by a text query and publishes the matches as LiveData.
 * The query is stored, so a later filter() with no argument can re-run it when the category data
 * changes. Filtering runs on a background coroutine and posts the results.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.CategoryWrapper
import app.extensions.toLowerCaseLocalized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.UserDataPrefs
import ce.CategoryRepo

class SearchViewModel(
    private val categoryRepository: CategoryRepo,
    private val dataPersistence: UserDataPrefs,
) : ViewModel() {

    //----------------------------------------------------------------------------------------------
    // Vars Declaration
    //----------------------------------------------------------------------------------------------

    var searchQuery = ""

    val categories: LiveData<List<CategoryWrapper>> = categoryRepository.getCategories()

    val mutableCategories = MutableLiveData<List<CategoryWrapper>>()

    /** The toolbar's search text. */
    fun search(query: String) = filter(query)

    /**
     * Runs on Dispatchers.Default, hence postValue. A null query reuses the stored one, while
     * search("") stores "" and posts an empty list.
     */
    fun filter(query: String? = null) = viewModelScope.launch(Dispatchers.Default) {
        if (query != null) {
            searchQuery = query
        }
        if (searchQuery.isNullOrBlank()) {
            mutableCategories.postValue(emptyList())
            return@launch
        }

        // If categories has not emitted yet, the result is empty. Each category is copied and only
        // the copy gets the filtered games, so the list held by categories keeps all its games.
        val searchResults = categories.value?.map { category ->
            val filteredGames = category.games.filter { game ->
                game.getGameFilter(dataPersistence.isAutomatizedTesting).contains(searchQuery.toLowerCaseLocalized())
            }
            category.copy().apply {
                games = filteredGames.toMutableList()
            }
        } ?: emptyList()
        // Categories with no matches are dropped. For a query of "Slot", lowercased to "slot", a
        // category where no game's filter string contains "slot" disappears from the results.
        mutableCategories.postValue(searchResults.filter { it.games.isNotEmpty() })
    }
}
