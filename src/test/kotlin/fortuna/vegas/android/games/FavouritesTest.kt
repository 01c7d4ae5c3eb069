package fortuna.vegas.android.games

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.extensions.UiState
import app.game.GameHelper
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import favourites.FavouritesFragment
import favourites.FavouritesViewModel
import fortuna.vegas.android.presentation.main.MainViewModel
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourites are toggled only when logged in, synced from the server and listed in order. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest : Catalogue() {

    private val jana get() = backend.state.users.single { it.username == "jana" }

    private fun isFavourite(gameId: String) = runBlocking { koin.get<GamesRepository>().getGame(gameId)!!.isFavorite }

    /** Logs jana in as the login screen does; her server favourites come along. */
    private fun logIn() {
        koin.get<LoginViewModel>().attemptLogin(false, "jana", "Heslo1234")
        waitUntil { koin.get<UserDataPrefs>().isLoggedPrefs && isFavourite("book-of-gold") }
    }

    @Test
    fun aFavouriteIsToggledWhenLoggedIn() {
        logIn()
        // the star of a tile, as the main screen hands it on
        koin.get<MainViewModel>().setFavourite("fruit-party", false)
        waitUntil { isFavourite("fruit-party") }
        assertEquals(listOf("book-of-gold", "fruit-party"), jana.favourites)

        koin.get<MainViewModel>().setFavourite("book-of-gold", true)
        waitUntil { !isFavourite("book-of-gold") }
        assertEquals(listOf("fruit-party"), jana.favourites)
    }

    @Test
    fun aFavouriteIsRefusedWhenLoggedOut() {
        val helper = koin.get<GameHelper>()
        runBlocking { helper.setFavoriteGame("fruit-party", false) }
        assertEquals(UiState.Idle, helper.getState().value)
        assertFalse(isFavourite("fruit-party"))
        assertEquals(listOf("book-of-gold"), jana.favourites)
    }

    @Test
    fun theFavouritesScreenListsThemInOrder() {
        logIn()
        koin.get<MainViewModel>().setFavourite("blackjack", false)
        waitUntil { isFavourite("blackjack") }

        val fragment = show(FavouritesFragment.newInstance())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.gamesList)
        waitUntil { list.adapter?.itemCount == 2 }
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.groupEmptyFavourites).visibility)
        // in the order they were added, as the screen's view model hands them on
        val shown = koin.get<FavouritesViewModel>().getGames().also { it.observeForever {} }
        waitUntil { shown.value?.size == 2 }
        assertEquals(listOf("book-of-gold", "blackjack"), shown.value!!.map { it.id })
    }
}
