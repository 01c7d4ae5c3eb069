/*
 * Checks where each app link leads. Every entry of a link-to-screen table is opened in a fresh
 * main activity and then in a fresh container activity, and the fragment on top of the navigation
 * host is compared with the expected class. Links that leave the activity, such as login, account,
 * playing a game and the browser, are checked through the intent the main activity starts, read by
 * startedBy, both before and after a login. The inherited helpers open, track and close
 * activities, read the shown fragment and the started intents, and log in.
 */
package fortuna.vegas.android.main

import about.AboutFragment
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.account.AccountFragment
import app.contact.ContactFragment
import app.crosssell.CrossSellFragment
import app.crosssell.InstructionsFragment
import app.games.GamesFragment
import app.games.GamesListFragment
import app.games2.GameDetailsFragment
import app.notification.NotificationFragment
import app.push.PushHelper
import app.rgl.RglFragment
import app.rgl.RglTimerFragment
import favourites.FavouritesFragment
import fortuna.vegas.android.presentation.container.ContainerActivity
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.utils.enums.OpenLoginEnum
import home.HomeFragment
import login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.SearchFragment

/** A link opens its screen, in the main screen's current tab and in the secondary screen host. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : MainScreens() {

    private val page = "https://www.casino.example/promo"

    /** Each link shown in a tab or the container, with the screen it opens. */
    private val screens = mapOf(
        "ftnvegassk://home" to HomeFragment::class.java,
        "ftnvegassk://games" to GamesFragment::class.java,
        "ftnvegassk://games/book-of-gold" to GameDetailsFragment::class.java,
        "ftnvegassk://categories/slots" to GamesListFragment::class.java,
        "ftnvegassk://search" to SearchFragment::class.java,
        "ftnvegassk://favourites" to FavouritesFragment::class.java,
        "ftnvegassk://contact" to ContactFragment::class.java,
        "ftnvegassk://about" to AboutFragment::class.java,
        "ftnvegassk://notification" to NotificationFragment::class.java,
        "ftnvegassk://rgl" to RglFragment::class.java,
        "ftnvegassk://rgl_timer" to RglTimerFragment::class.java,
        "ftnvegassk://sports" to InstructionsFragment::class.java,
        "ftnvegassk://crossSelling" to CrossSellFragment::class.java,
        "ftnvegassk://webview?url=$page" to WebViewFragment::class.java,
        page to WebViewFragment::class.java,
    )

    /**
     * Each link gets a new host activity, so no entry depends on where the previous one navigated.
     * The link is the assertion message, so a failure names the entry. Closing the activity at the
     * end of each pass stops it from reacting to state that later entries change.
     */
    private fun <A : FragmentActivity> eachLinkOpensItsScreen(host: Class<A>) {
        for ((link, screen) in screens) {
            val activity = open(host, link).get()
            // The !! makes the test fail at once if the layout container holds no fragment.
            val shown = shown(activity)!!
            assertEquals(link, screen, shown.javaClass)
            if (shown is WebViewFragment) assertEquals(page, shown.requireArguments().getString("Uri"))
            close(activity)
        }
    }

    /** The activity that the main screen opened on [link] starts. */
    private fun startedBy(link: String): Intent {
        // The activity is opened with the link as its intent data. It is closed before returning,
        // so it does not outlive the check.
        val main = main(link)
        val seen = ArrayList<Intent>()
        // Each call to started removes the intents it returns, so they are collected into seen
        // across the retries. Waiting also covers starts that happen only after asynchronous work;
        // single() then fails if none or several activities were started.
        waitUntil { seen.addAll(started(main)); seen.isNotEmpty() }
        close(main)
        return seen.single()
    }

    @Test
    fun eachLinkOpensItsScreenInTheMainScreenOverTheTab() {
        eachLinkOpensItsScreen(MainActivity::class.java)
        // back from the link's screen goes to the tab's own
        val main = main("ftnvegassk://games")
        // Pressing back from the linked games screen must land on the home tab's screen, not close
        // the activity.
        main.onBackPressed()
        waitUntil { shown(main) is HomeFragment }
    }

    @Test
    fun eachLinkOpensItsScreenInTheContainer() {
        eachLinkOpensItsScreen(ContainerActivity::class.java)
        assertEquals(LoginFragment::class.java, shown(open(ContainerActivity::class.java, "ftnvegassk://account").get())!!.javaClass)
        login()
        assertEquals(AccountFragment::class.java, shown(open(ContainerActivity::class.java, "ftnvegassk://account").get())!!.javaClass)
    }

    @Test
    fun accountLinksOpenTheLoginOrTheAccountInTheContainer() {
        // While logged out, both the login link and the account link start the login screen.
        assertEquals("ftnvegassk://login", startedBy("ftnvegassk://login").data.toString())
        assertEquals("ftnvegassk://login", startedBy("ftnvegassk://account").data.toString())
        // a game needs a login first
        val play = startedBy("ftnvegassk://play/book-of-gold")
        assertEquals("ftnvegassk://login", play.data.toString())
        // The flag tells the login screen that it was opened for a game.
        assertEquals(OpenLoginEnum.FROMGAMES, play.getSerializableExtra("login_open_flow"))

        login()
        // After the login, the same account link starts the account screen instead of the login
        // screen.
        assertEquals("ftnvegassk://account", startedBy("ftnvegassk://account").data.toString())
    }

    @Test
    fun playAndBrowserLinksStartTheGameAndTheBrowser() {
        login()
        val game = startedBy("ftnvegassk://play/book-of-gold")
        // The game URL embeds the id of the only session in the backend state as its token.
        // single() fails unless exactly one session was created for this launch.
        assertEquals(PlayGameActivity::class.java.name, game.component?.className)
        val pas = backend.state.pasSessions.values.single()
        assertEquals("https://games.casino.example/launch?game=bog&token=${pas.id}&user=jana", game.getStringExtra("url_param"))

        // The browser link's url value ends with transferSession=true, which routes the page
        // through the session transfer address.
        val browser = startedBy("ftnvegassk://browser?url=$page/transferSession=true")
        // the page opens in the browser through the session transfer, with the player's session
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.casino.example/session-transfer", browser.data!!.buildUpon().clearQuery().build().toString())
        assertEquals("$page/transferSession=true", browser.data!!.getQueryParameter("url"))
        assertEquals(backend.state.sessions.values.single().ptToken, browser.data!!.getQueryParameter("token"))
    }

    @Test
    fun linksWithoutTheirPathLeaveTheHomePage() {
        login()
        // The login comes first, so that the play link without a game is not diverted to the login
        // screen. Each link must leave the home screen in place.
        for (link in listOf("ftnvegassk://categories", "ftnvegassk://play")) {
            val main = main(link)
            assertEquals(link, HomeFragment::class.java, shown(main)!!.javaClass)
            close(main)
        }
    }

    @Test
    fun aPushLinkOpensItsScreen() {
        val main = main()
        // This relies on PushHelper.instance being set once the main activity is open. The push
        // link must switch the screen in the activity that is already open.
        PushHelper.instance!!.open("ftnvegassk://games/book-of-gold")
        waitUntil { shown(main) is GameDetailsFragment }
    }
}
