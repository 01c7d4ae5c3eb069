/*
 * Starts games from MainActivity and checks the URL that the game screen loads. play runs the
 * given start action on a fresh main activity and polls its started intents until one targets
 * PlayGameActivity. It then reads the url_param extra, builds that activity from the same intent
 * and asserts that its WebView loaded exactly that URL. Real-money launches log in first, and the
 * expected URL embeds the id of the single session the backend recorded; the demo launch runs
 * logged out.
 */
package fortuna.vegas.android.games

import android.content.Intent
import android.webkit.WebView
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R
import app.game.GameHelper
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.local.database.AppDatabase
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A game tapped on the main screen opens PlayGameActivity on the game's URL. */
@RunWith(RobolectricTestRunner::class)
class PlayGameTest : Catalogue() {

    /** Starts a game from the main screen as a tile does, and opens the game screen it starts. */
    private fun play(start: (MainActivity) -> Unit): String {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start(main)
        var game: Intent? = null
        waitUntil {
            // Drains the intents started since the last poll; firstOrNull stops at the game
            // intent, and the sequence ends when nextStartedActivity returns null.
            generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == PlayGameActivity::class.java.name }?.let { game = it }
            game != null
        }
        val url = game!!.getStringExtra("url_param")!!
        val screen = Robolectric.buildActivity(PlayGameActivity::class.java, game).setup().get()
        // Ties the extra to what the WebView actually loaded, so the URL returned is the one shown
        // on screen.
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        return url
    }

    @Test
    fun aRealMoneyLaunchOpensTheGamesPasUrl() {
        koin.get<LoginViewModel>().attemptLogin(false, "jana", "Heslo1234")
        waitUntil { koin.get<UserDataPrefs>().isLoggedPrefs }
        val url = play { it.openGame("casino_game", "bog", "book-of-gold", "Book of Gold") }
        // single fails unless exactly one session was created for the launch.
        val pas = backend.state.pasSessions.values.single()
        assertEquals("https://games.casino.example/launch?game=bog&token=${pas.id}&user=jana", url)
    }

    @Test
    fun aGameWithoutANameStartsFromItsLink() {
        val games = koin.get<AppDatabase>().historyDao()
        // Stores the game row again with its name set to null, so playGame has to start it without
        // a name.
        runBlocking { games.insertGroups(listOf(games.loadGroup("book-of-gold")!!.apply { name = null })) }
        koin.get<LoginViewModel>().attemptLogin(false, "jana", "Heslo1234")
        waitUntil { koin.get<UserDataPrefs>().isLoggedPrefs }
        val url = play { koin.get<GameHelper>().playGame("book-of-gold") }
        assertEquals("https://games.casino.example/launch?game=bog&token=${backend.state.pasSessions.values.single().id}&user=jana", url)
    }

    @Test
    fun aDemoLaunchOpensTheGamesDemoUrl() {
        // The [gamecode] placeholder in the link is replaced by the game code bog, as the asserted
        // URL shows.
        val url = play { it.openGameLink("https://games.casino.example/demo?game=[gamecode]", "bog", "book-of-gold", "Book of Gold") }
        assertEquals("https://games.casino.example/demo?game=bog", url)
    }
}
