/*
 * Checks the games tab, one category's list, a game's details and the jackpot tickers against the
 * catalogue that Catalogue loads before each test. Fragments are hosted with show and polled with
 * waitUntil until their adapters or text views are filled, because they load asynchronously. Only
 * after that are rows laid out with shownRows and read. The jackpot test starts MainActivity
 * first, takes the JackpotViewModel from it and looks up three games in the repository.
 */
package fortuna.vegas.android.games

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.JackpotViewModel
import app.games.GamesFragment
import app.games.GamesListFragment
import app.games.repo.GamesRepository
import app.games2.GameDetailsFragment
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The games tab, one category's games, a game's details and the jackpot tickers. */
@RunWith(RobolectricTestRunner::class)
class GamesTest : Catalogue() {

    @Test
    fun theGamesTabListsTheCategoriesAndACategoryItsGames() {
        val categories = show(GamesFragment.create()).requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView)
        // The count must reach 3 before layout; otherwise shownRows would find no category rows to
        // read titles from.
        waitUntil { categories.adapter?.itemCount == 3 }
        val titles = categories.shownRows().map { it.findViewById<TextView>(R.id.categoryTitle).text.toString() }
        assertEquals(listOf("Top games", "Slots", "Table games"), titles)

        // A second fragment in its own activity. The argument is the category id, and its 4 games
        // must match what the backend lists under slots.
        val games = show(GamesListFragment.newInstance("slots")).requireView().findViewById<RecyclerView>(R.id.gamesList)
        waitUntil { games.adapter?.itemCount == 4 }
    }

    @Test
    fun aGameShowsItsDetails() {
        val view = show(GameDetailsFragment.newInstance("book-of-gold")).requireView()
        // Waits on the name because the details fill in after the view is created; the description
        // is read only once the name is there.
        waitUntil { view.findViewById<TextView>(R.id.txtGameName).text.toString() == "Book of Gold" }
        assertEquals("Classic book slot with expanding symbols.", view.findViewById<TextView>(R.id.txtGameDescription).text.toString())
        // the config's market shows the demo button
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btnDemo).visibility)
    }

    @Test
    fun aGameWithAJackpotCodeGetsItsTickers() {
        // the main screen starts the feeds of the view model that its screens share
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val jackpots = main.getViewModel<JackpotViewModel>()
        val games = koin.get<GamesRepository>()
        // Each lookup fails the test via !! if the game is missing; destructuring takes the three
        // games in the listed order.
        val (burningHot, ageOfGods, blackjack) = runBlocking { listOf("burning-hot", "age-of-gods", "blackjack").map { games.getGame(it)!! } }

        // the third-party JSON feed (by provider) and the Playtech XML feed (by game)
        waitUntil { jackpots.findTickerForGame(burningHot)?.value != null && jackpots.findTickerForGame(ageOfGods)?.value != null }
        // Any amount inside the range passes. The wait above guarantees that both ticker values
        // have arrived.
        assertTrue(jackpots.findTickerForGame(burningHot)!!.value!!.amount in 3400.0..3500.0)
        assertTrue(jackpots.findTickerForGame(ageOfGods)!!.value!!.amount in 184000.0..185000.0)
        // A game with no ticker gets null from findTickerForGame, not a ticker without a value.
        assertEquals(null, jackpots.findTickerForGame(blackjack))
    }
}
