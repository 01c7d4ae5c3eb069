/*
 * Turns app-scheme deep links and plain strings into screens. resolveFragment maps a URI's host to
 * a Fragment, and the handle methods either show that fragment through a NavigationController or
 * callback, or open account and login in ContainerActivity for a result. Container launches put
 * the screen name into the authority of an app-scheme URI via buildUri, so ContainerActivity
 * receives URIs of the same form that deep links use. The play and browser hosts act instead of
 * returning a screen and give null. Failed activity starts are reported to CrashReporter rather
 * than thrown, and the openX methods delegate to the navigateToX ones.
 */
package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import app.account.AccountFragment
import app.analytics.CrashReporter
import browser.BrowserHelper
import app.client.ClientService
import app.game.GameHelper
import app.games.GamesListFragment as CategoryGamesFragment
import app.games.GamesFragment
import home.HomeFragment
import login.LoginFragment
import fortuna.vegas.android.utils.enums.OpenLoginEnum as LoginFlow
import app.navigation.NavigationItem as TabType
import app.notification.NotificationFragment
import app.prefs.UserDataPrefs
import app.rgl.RglFragment
import app.rgl.RglTimerFragment
import app.crosssell.InstructionsFragment as SportsFragment
import app.crosssell.CrossSellFragment
import app.games2.GameDetailsFragment
import app.contact.ContactFragment
import about.AboutFragment
import search.SearchFragment
import favourites.FavouritesFragment
import ui.menu.MenuProvider

import fortuna.vegas.android.presentation.container.ContainerActivity
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DeepLinkNavigator : KoinComponent {

    /**
     * Each read calls inject again, and users take .value of the returned Lazy to reach the
     * Koin-provided instance.
     */
    private val session get() = inject<UserDataPrefs>()
    private val gameService get() = inject<GameHelper>()
    private val settingsManager get() = inject<BrowserHelper>()
    private val analyticsRepository get() = inject<ClientService>()
    private val tabsProvider get() = inject<MenuProvider>()

    /**
     * Request code shared by both login launches; navigateToContainer picks its own codes instead.
     */
    private val requestCodeLogin = 4

    /**
     * Extras are put after the close-button and title flags, so a caller bundle holding
     * rgl_close_btn or title overrides those values.
     */
    fun navigateToContainer(activity: Activity, fragment: String, extras: Bundle? = null, closeBtn: Boolean = false, title: String? = null) {
        val intent = Intent(activity, ContainerActivity::class.java).apply {
            this.data = buildUri(fragment)
            putExtra("rgl_close_btn", closeBtn)
            putExtra("title", title)
            extras?.let {
                putExtras(it)
            }
        }

        // Account launches use request code 6 and every other screen uses 2, so the two kinds of
        // results can be told apart in onActivityResult.
        val requestCode =
            if (fragment == "account") {
                6
            } else {
                2
            }

        // Start failures are only reported, so the caller gets no signal that nothing opened.
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            CrashReporter.recordStartActivityFailure(
                caller = "Navigation - navigateToContainerActivity",
                action = intent.action.toString()
            )
        }
    }

    /**
     * Does nothing when context is null; appURL is used as the package id in both store URIs.
     */
    fun navigateToGooglePlay(context: Context?, appURL: String?) {
        context?.let {
            // The market scheme needs an installed store app; ActivityNotFoundException means none
            // handles it, so the web store page is opened instead.
            try {
                it.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appURL")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                it.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appURL")
                    )
                )
            } catch (ex: Exception) {
                CrashReporter.recordStartActivityFailure(
                    caller = "Navigation navigateToGooglePlay",
                    action = Intent.ACTION_VIEW
                )
            }
        }
    }

    /**
     * The login flow enum is stored as a Serializable, null when not given, beside the fingerprint
     * flag, and the result returns under requestCodeLogin.
     */
    fun navigateToLogin(
        activity: Activity,
        loginFlow: LoginFlow? = null,
        fingerprintEnabled: Boolean = false
    ) {
        val extras = Bundle().apply {
            putSerializable("login_open_flow", loginFlow)
            putBoolean("fingerprint_enabled", fingerprintEnabled)
        }
        startContainerForResult(activity, "login", extras, requestCodeLogin)
    }

    /**
     * Used by both login entry points; unlike navigateToContainer it sets no title or close-button
     * extras of its own.
     */
    private fun startContainerForResult(
        activity: Activity,
        data: String,
        extras: Bundle?,
        requestCode: Int
    ) {
        val intent = Intent(activity, ContainerActivity::class.java).apply {
            this.data = buildUri(data)
            extras?.let {
                putExtras(it)
            }
        }

        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            CrashReporter.recordStartActivityFailure(
                caller = "Navigation - navigateForResult",
                action = intent.action.toString()
            )
        }
    }

    /**
     * Starts PlayGameActivity directly, without a result, passing url and type under url_param and
     * game_type_param.
     */
    fun navigateToPlayGame(url: String, urlType: String, context: Context) {
        val intent = Intent(context, PlayGameActivity::class.java)
        val bundle = Bundle()
        bundle.putString("url_param", url)
        bundle.putString("game_type_param", urlType)
        intent.putExtras(bundle)

        try {
            context.startActivity(intent)
        } catch (ex: Exception) {
            CrashReporter.recordStartActivityFailure(
                caller = "Navigate navigateToPlayActivity",
                action = intent.action.toString()
            )
        }
    }

    /**
     * Account and login resolve to fragments but are opened as separate container activities; a
     * logged-out user's account link resolves to LoginFragment and so goes to navigateToLogin. A
     * null URI or a null fragment, as from play or browser, shows nothing.
     */
    fun handleDeepLink(uri: Uri?, activity: Activity, navigationController: NavigationController) {
        uri?.let {
            DeepLinkNavigator.resolveFragment(uri)?.let {
                if (it is AccountFragment) {
                    navigateToContainer(activity, "account")
                } else if (it is LoginFragment) {
                    navigateToLogin(activity)
                } else {
                    navigationController.showChild(it)
                }
            }
        }
    }

    /**
     * Only the scheme is compared case-insensitively; host matching is exact, so crossSelling must
     * keep its capital S.
     */
    fun resolveFragment(uri: Uri, bundle: Bundle? = null): Fragment? = when {
        uri.scheme?.lowercase() == "ftnvegassk" -> {
            // Unknown hosts give null, so callers silently ignore the link.
            when (uri.host) {
                "account" -> accountFragment()
                "login" -> LoginFragment.newInstance(false)
                "contact" -> ContactFragment.newInstance()
                "games" -> handleGamesLink(uri)
                "categories" -> if (uri.pathSegments.isEmpty()) null else handleCategoriesLink(uri)
                "webview" -> handleWebviewLink(uri)
                "webview_authorized" -> WebViewFragment.newInstance(uri.toString())
                "search" -> SearchFragment.newInstance()
                "about" -> AboutFragment.newInstance()
                "notification" -> NotificationFragment.newInstance()
                "play" -> handlePlayLink(uri)
                "sports" -> SportsFragment()
                "home" -> HomeFragment.create()
                "browser" -> handleBrowserLink(uri)
                "rgl" -> RglFragment.newInstance(uri.toString())
                "rgl_timer" -> RglTimerFragment.newInstance(uri.toString())
                "favourites" -> FavouritesFragment.newInstance()
                "crossSelling" -> CrossSellFragment.create()
                else -> null
            }
        }
        // Reached only for other schemes: an app-scheme link with an unknown host has already
        // returned null above. Any such non-empty URI opens in a WebViewFragment with its full
        // string.
        uri.toString().isNotEmpty() -> WebViewFragment.newInstance(uri.toString())
        else -> null
    }

    /**
     * A first path segment of 42 opens details for game 42; further segments are ignored, and an
     * empty path opens the full games list.
     */
    private fun handleGamesLink(data: Uri): Fragment {
        val params = data.pathSegments
        return if (params.size == 0) {
            GamesFragment.create()
        } else {
            GameDetailsFragment.newInstance(params[0].toString())
        }
    }

    private fun handleWebviewLink(data: Uri): Fragment {
        // Without any query the whole link string becomes the page address; with a query only the
        // url parameter is used, falling back to an empty string when it is absent.
        val query = if (data.query == null) {
            data.toString()
        } else {
            data.getQueryParameter("url") ?: ""
        }

        return WebViewFragment.newInstance(query)
    }

    /**
     * Needs a non-empty path, since pathSegments[0] throws on an empty list; resolveFragment
     * checks this before calling.
     */
    private fun handleCategoriesLink(data: Uri): Fragment {
        val gameType = data.pathSegments[0]
        return CategoryGamesFragment.newInstance(gameType)
    }

    /**
     * Starts the game through GameHelper and always returns null, so no fragment is shown; with no
     * path segment it returns before starting anything.
     */
    private fun handlePlayLink(data: Uri): Fragment? {
        val gameId = data.pathSegments.firstOrNull()?.toString() ?: return null
        gameService.value.playGame(gameId)
        return null
    }

    // Reads the "transferSession=" flag from the path parts of the "url" query parameter
    private fun handleBrowserLink(data: Uri): Fragment? {
        val id = data.getQueryParameter("url")
        val pathSegmentsList = id?.split("/")
        val transferSessionParameter = pathSegmentsList?.firstOrNull { b -> b.contains("transferSession=") }
        // The value is the text after the first = of the matched piece, so a piece ending in
        // transferSession=true gives true, while any other remainder or no matching piece gives
        // false.
        val transferSession = transferSessionParameter?.substringAfter("=") ?: ""

        // The raw url parameter, possibly null, is passed on with the flag, and null is returned
        // so nothing is navigated.
        settingsManager.value.setAutomatizedTesting(id, transferSession == "true")
        return null
    }

    /**
     * Unknown tab ids and any item other than games or favourites fall back to home.
     */
    fun getFragmentForTab(tab: Int) = when (findTabItem(tab)) {
        TabType.GAMES -> GamesFragment.create()
        TabType.FAVOURITE -> FavouritesFragment.newInstance()
        else -> HomeFragment.create()
    }

    /**
     * Maps the five bottom-menu ids to positions 0 to 4 of the provider's list; the list must hold
     * enough items for the id used, or indexing throws.
     */
    private fun findTabItem(position: Int) = when (position) {
        R.id.navigation_first -> tabsProvider.value.getNavigationItems()[0]
        R.id.navigation_second -> tabsProvider.value.getNavigationItems()[1]
        R.id.navigation_third -> tabsProvider.value.getNavigationItems()[2]
        R.id.navigation_forth -> tabsProvider.value.getNavigationItems()[3]
        R.id.navigation_fifth -> tabsProvider.value.getNavigationItems()[4]
        else -> null
    }

    /**
     * Checked each time a link is resolved, so a logged-out user gets LoginFragment for an account
     * link.
     */
    private fun accountFragment() =
        if (session.value.isLoggedPrefs()) {
            AccountFragment.newInstance()
        } else {
            LoginFragment.newInstance(false)
        }

    /**
     * The screen name becomes the authority, so account gives a URI whose host is account,
     * matching the hosts resolveFragment reads.
     */
    private fun buildUri(data: String) = Uri.Builder().scheme("ftnvegassk")
        .authority(data)
        .build()

    /**
     * An account link with at least one path segment hands that first segment to
     * navigateToUrlType; an account link without a path, or any other link, goes through
     * resolveFragment and is dropped when that gives null.
     */
    fun handleAccountDeeplink(
        deeplink: String,
        navigateToUrlType: (String) -> Unit,
        navigateToFragment: (Fragment) -> Unit
    ) {
        val deepLink = deeplink.toUri()
        when {
            deepLink.host == "account" && deepLink.pathSegments.size > 0 -> {
                val deepLinkAccountPath = deepLink.pathSegments.first().toString()
                navigateToUrlType(deepLinkAccountPath)
            }
            else -> DeepLinkNavigator.resolveFragment(uri = deepLink)?.let { fragment ->
                navigateToFragment(fragment)
            }
        }
    }

    /**
     * Same flow as handleAccountDeeplink, keyed on the ims host instead.
     */
    fun handleImsDeeplink(
        deeplink: String,
        navigateToUrlType: (String) -> Unit,
        navigateToFragment: (Fragment) -> Unit
    ) {
        val deepLink = deeplink.toUri()
        when {
            deepLink.host == "ims" && deepLink.pathSegments.size > 0 -> {
                val deepLinkAccountPath = deepLink.pathSegments.first().toString()
                navigateToUrlType(deepLinkAccountPath)
            }
            else -> DeepLinkNavigator.resolveFragment(uri = deepLink)?.let { fragment ->
                navigateToFragment(fragment)
            }
        }
    }

    /**
     * Combines the account and ims checks, each passing only the first path segment; everything
     * else falls back to resolveFragment.
     */
    fun handleDeeplink(
        deeplink: String,
        navigateToUrlType: (String) -> Unit,
        navigateToFragment: (Fragment) -> Unit
    ) {
        val deepLink = deeplink.toUri()
        when {
            deepLink.host == "account" && deepLink.pathSegments.size > 0 -> {
                val deepLinkAccountPath = deepLink.pathSegments.first().toString()
                navigateToUrlType(deepLinkAccountPath)
            }
            deepLink.host == "ims" && deepLink.pathSegments.size > 0 -> {
                val deepLinkAccountPath = deepLink.pathSegments.first().toString()
                navigateToUrlType(deepLinkAccountPath)
            }
            else -> DeepLinkNavigator.resolveFragment(uri = deepLink)?.let { fragment ->
                navigateToFragment(fragment)
            }
        }
    }

    // The names the main screen calls these by.
    fun openScreen(activity: Activity, fragment: String, extras: Bundle? = null, closeBtn: Boolean = false) =
        navigateToContainer(activity, fragment, extras, closeBtn)

    /**
     * Unlike navigateToLogin, isForced is stored under rgl_close_btn and no fingerprint flag is
     * set.
     */
    fun openLogin(activity: Activity, loginFlow: LoginFlow? = null, isForced: Boolean = false) =
        startContainerForResult(activity, "login", Bundle().apply {
            putSerializable("login_open_flow", loginFlow)
            putBoolean("rgl_close_btn", isForced)
        }, requestCodeLogin)

    fun openStore(context: Context?, appURL: String?) = navigateToGooglePlay(context, appURL)

    fun openGame(url: String, urlType: String, context: Context) = navigateToPlayGame(url, urlType, context)
}
