/*
 * Drives the main activity through clicks, raw touch events, typed text and connectivity
 * broadcasts, then checks the fragment shown in the navigation host or the intents the activity
 * starts. The tap helper clicks a view, runs pending main-looper work and drains the started
 * intents. The page helper flattens an intent into its data plus any "Uri" extra, so app links and
 * web pages compare as single strings. Preferences and view models are read from koin to confirm
 * the effect of typed commands and searches.
 */
package fortuna.vegas.android.main

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.GameListAdapter
import app.games.GamesFragment
import app.games.GamesListFragment
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R
import fortuna.vegas.android.utils.enums.OpenLoginEnum
import home.HomeFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import search.SearchFragment
import search.SearchViewModel

/** The main screen's tabs, drawer menu, search field and offline view. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : MainScreens() {

    /**
     * For example, webview data with a "Uri" extra gives the data, a space and the page. With no
     * extra, orEmpty adds nothing and trim removes the trailing space, leaving only the data.
     */
    private fun Intent.page() = "$data ${getStringExtra("Uri").orEmpty()}".trim()

    /**
     * Idling runs the tasks the click posted before the intents are read. Because started drains
     * the queue, each tap returns the intents left since the last read, normally just its own.
     */
    private fun MainActivity.tap(id: Int): List<Intent> {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return started(this)
    }

    @Test
    fun theMainScreenOpensWithItsTabsAndEachTabShowsItsScreen() {
        val main = main()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        // The titles are compared as an ordered list against the translated navigation keys, so
        // the order of the tabs is checked as well.
        assertEquals(
            listOf("home", "games", "favorites", "leaderboard", "sport").map { TranslationManager.getTranslation("navigation.$it") },
            (0 until tabs.size()).map { tabs.getItem(it).title.toString() }
        )
        assertTrue(shown(main) is HomeFragment)

        main.tap(R.id.navigation_second)
        assertTrue(shown(main) is GamesFragment)
        // logged out, favourites ask for a login; the leaderboard is a web page; without the sportsbook app, sport offers it
        assertEquals(OpenLoginEnum.FROMFAVORITES, main.tap(R.id.navigation_third).single().getSerializableExtra("login_open_flow"))
        // The leaderboard may start after the tap returns. The first result is copied into a
        // mutable list, and later polls append to it until something arrives.
        val leaderboard = ArrayList(main.tap(R.id.navigation_forth))
        waitUntil { leaderboard.addAll(started(main)); leaderboard.isNotEmpty() }
        assertEquals("ftnvegassk://webview https://www.casino.example/leaderboard", leaderboard.single().page())
        assertEquals("ftnvegassk://crossSelling", main.tap(R.id.navigation_fifth).single().page())
        // The tabs that start other activities leave the fragment unchanged, so the games screen
        // is still shown.
        assertTrue(shown(main) is GamesFragment)

        main.tap(R.id.navigation_first)
        assertTrue(shown(main) is HomeFragment)

        // a tap on a games-tab row's "see all" opens that category's games
        main.tap(R.id.navigation_second)
        val rows = shown(main)!!.requireView().findViewById<RecyclerView>(R.id.gamesRecyclerView)
        // The rows appear only once the catalogue has been bound, so the test waits before reading
        // the first row.
        waitUntil { rows.childCount > 0 }
        val seeAll = rows.getChildAt(0).findViewById<View>(R.id.seeAllLabel)
        // getLocationInWindow fills the pair with the label's window coordinates; adding 5 to each
        // puts the touch just inside the label's top-left corner.
        val at = IntArray(2).also(seeAll::getLocationInWindow).map { it + 5f }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and up pair sent through the decor view takes the real touch-dispatch path,
            // unlike performClick on the label.
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(main) is GamesListFragment)
    }

    @Test
    fun drawerActionsOpenTheirPages() {
        val main = main()
        // Values with the app's scheme are expected as they stand. Any other value is a path on
        // the site, expected as a webview link plus that page.
        val pages = mapOf(
            R.id.menuContacts to "ftnvegassk://contact",
            R.id.headerContainer to "ftnvegassk://login",
            R.id.menuCareers to "careers", R.id.menuFaqHelp to "faq", R.id.menuGameRules to "game-rules",
            R.id.menuGDPR to "gdpr", R.id.menuPaymentTypes to "payment-types", R.id.menuAboutCountry to "about",
            R.id.menuResponsibleGambling to "responsible-gambling", R.id.menuHelp to "help",
            R.id.menuAbout to "privacy", R.id.menuWarning to "licence"
        )
        for ((item, page) in pages) {
            // For example, "faq" is expected as the app's webview link, a space, and the site
            // address followed by /faq.
            val expected = if (page.startsWith("ftnvegassk")) page else "ftnvegassk://webview https://www.casino.example/$page"
            assertEquals(expected, main.tap(item).single().page())
        }
        // The rating entry opens the store listing for the app's package.
        assertEquals("market://details?id=fortuna.vegas.android.sk", main.tap(R.id.menuGoogleRating).single().data.toString())
    }

    @Test
    fun aDebugCommandTypedInTheSearchFieldTogglesItsSettingAndOtherTextSearches() {
        val main = main()
        val field = main.findViewById<EditText>(R.id.searchEditText)
        fun type(text: String) {
            field.setText(text)
            // Advancing the looper by two seconds runs any task the field's text handling posts
            // with a delay up to that long.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        // Each command sets its setting to the stated value, so they are typed both as true and as
        // false.
        type("@native_logger=true")
        assertTrue(koin.get<LogPrefs>().isLogEnabled)
        type("@automatized_testing=true")
        assertTrue(koin.get<UserDataPrefs>().isAutomatizedTesting)
        type("@native_logger=false")
        assertFalse(koin.get<LogPrefs>().isLogEnabled)
        type("@automatized_testing=false")
        assertFalse(koin.get<UserDataPrefs>().isAutomatizedTesting)

        main.tap(R.id.btnSearch)
        val results = shown(main) as SearchFragment
        val search = koin.get<SearchViewModel>()
        // The search screen lists three categories once the catalogue reaches the view model; the
        // test waits for this before typing a query.
        waitUntil { search.categories.value?.size == 3 }
        type("gold")
        waitUntil { search.mutableCategories.value.orEmpty().isNotEmpty() }
        // A game can appear in more than one category, so distinct() collapses repeats before the
        // ids are compared.
        assertEquals(listOf("book-of-gold"), search.mutableCategories.value!!.flatMap { it.games }.map { it.id }.distinct())
        waitUntil { results.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).adapter?.itemCount == 2 }
        // a category row whose one game changes to another shows the new game
        fun shownGames(): List<String?> = results.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvGames) }
                .flatMap { tiles -> (0 until tiles.childCount).map { (tiles.getChildViewHolder(tiles.getChildAt(it)) as GameListAdapter.GameViewHolder).gameId } }
        }
        type("roulette")
        waitUntil { shownGames() == listOf("roulette-live") }
        // From "roulette" to "black", the single row's single game changes; the drawn tile must be
        // rebound to show the new game.
        type("black")
        waitUntil { search.mutableCategories.value!!.single().games.single().id == "blackjack" }
        assertEquals(listOf("blackjack"), shownGames())
    }

    @Test
    fun aLoggedInPlayersDrawerCountsTheSessionTime() {
        // the translations as the splash screen refreshes them
        runBlocking { TranslationManager.refreshTranslations() }
        login()
        val time = main().findViewById<TextView>(R.id.menuSessionTime)
        waitUntil { time.visibility == View.VISIBLE }
        // The text must end in a space and a clock of the form hh:mm:ss, such as "… 00:00:05". The
        // text itself is the failure message.
        assertTrue(time.text.toString(), Regex(".+ \\d\\d:\\d\\d:\\d\\d").matches(time.text))
    }

    @Test
    fun goingOfflineShowsTheOfflineViewAndBackOnlineRestoresTheScreen() {
        // The controller is kept so the current activity can be read again after each connectivity
        // change.
        val screen = open(MainActivity::class.java)
        val app = RuntimeEnvironment.getApplication()
        val network = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities gain the internet flag only when online and are set on the active
        // network. The broadcast plus idling lets the activity's receiver react before any checks.
        fun connect(online: Boolean) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun MainActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

        connect(online = false)
        val offline = screen.get()
        assertTrue(offline.visible(R.id.connection_error_view))
        // While offline, only the error view stays visible: the fragment container, the tab bar
        // and the menu button are all hidden.
        assertFalse(offline.visible(R.id.fragment_container) || offline.visible(R.id.bottomNavigationView) || offline.visible(R.id.btnMenu))
        // reconnecting while still offline keeps the offline view
        offline.tap(R.id.reConnect)
        assertTrue(offline.visible(R.id.connection_error_view))

        connect(online = true)
        val online = screen.get()
        assertFalse(online.visible(R.id.connection_error_view))
        assertTrue(online.visible(R.id.fragment_container) && online.visible(R.id.bottomNavigationView) && online.visible(R.id.btnMenu))
        // Once back online, the home screen is shown again in the container.
        waitUntil { shown(online) is HomeFragment }
    }
}
