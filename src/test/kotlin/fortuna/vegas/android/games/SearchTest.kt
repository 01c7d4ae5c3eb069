/*
 * Hosts SearchFragment and drives the SearchViewModel from Koin directly, as the toolbar would,
 * then reads the results list and the no-result group. openSearch waits for all three categories
 * to load before any search runs, so every search filters the full catalogue.
 */
package fortuna.vegas.android.games

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fortuna.vegas.android.sk.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.SearchFragment
import search.SearchViewModel

/** The search screen, fed by the toolbar's text as the main screen hands it on. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : Catalogue() {

    private lateinit var toolbar: SearchViewModel
    private lateinit var results: RecyclerView
    private lateinit var noResult: View

    @Before
    fun openSearch() {
        val view = show(SearchFragment.newInstance()).requireView()
        results = view.findViewById(R.id.searchRecyclerView)
        noResult = view.findViewById(R.id.groupNoResult)
        toolbar = koin.get()
        waitUntil { toolbar.categories.value?.size == 3 }
    }

    @Test
    fun aSearchWithMatchesListsTheirCategories() {
        // Matching ignores case: GOLD finds book-of-gold. distinct keeps its id once, however many
        // categories list it.
        toolbar.search("GOLD")
        waitUntil { results.adapter?.itemCount == 2 }
        assertEquals(View.GONE, noResult.visibility)
        // Flattens the categories the view model holds now to the ids of their games.
        assertEquals(listOf("book-of-gold"), toolbar.mutableCategories.value!!.flatMap { it.games }.map { it.id }.distinct())
    }

    @Test
    fun aSearchWithoutMatchesSaysSo() {
        toolbar.search("poker")
        waitUntil { noResult.visibility == View.VISIBLE }
        assertEquals(emptyList<Any>(), toolbar.mutableCategories.value)
    }

    @Test
    fun aBlankSearchShowsNothing() {
        toolbar.search("hot")
        waitUntil { results.adapter?.itemCount == 2 }
        // Whitespace-only text clears the results of the previous search instead of matching every
        // game.
        toolbar.search("  ")
        waitUntil { noResult.visibility == View.VISIBLE }
        // An empty list, not null, is what the view model holds after a blank search.
        assertEquals(emptyList<Any>(), toolbar.mutableCategories.value)
    }
}
