/*
 * Runs the main screen: a toolbar, a side drawer menu, a bottom tab bar and a fragment area, with
 * every tap, deep link, menu entry and callback sent on to MainViewModel, DeepLinkNavigator or a
 * FragmentNavigator. onCreate wires things in a fixed order. The navigator must exist before the
 * launch intent's deep link is handled, and the app-level bridge is bound here and released in
 * onDestroy. LiveData observers and three flow collectors tied to STARTED turn view-model and
 * chat-service state into UI. When the network drops, the content is swapped for an error view,
 * and a later reconnect recreates the activity. File-private extensions at the bottom map the
 * short names used here onto members of the injected classes.
 */
package fortuna.vegas.android.presentation.main

import actions.MainActions
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.launch.RedirectActivity
import app.bonus.BonusActionListener
import app.bonus.BonusUiState as BonusEvent
import app.bonus.BonusMessagesViewModel as BonusManager
import app.extensions.JackpotViewModel
import bridge.VegasCallbacks
import app.chat.viewmodel.ChatViewModel as ChatService
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.FlushMode
import com.exponea.sdk.util.Logger
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.models.YMBotEventResponse
import app.config.AppConfig
import app.ui.binding.MainActivityBinding
import app.context.callback.ContextCallback
import app.startup.StartupInitializer as AppInitializer
import app.extensions.UiState as GameLaunchState
import extensions.dismissDialogs
import app.extensions.dpToPx
import extensions.hide
import extensions.hideChildrenExcept
import extensions.hideKeyboard
import extensions.resetSelection
import extensions.resolveFlavor
import extensions.setAllOnClickListener
import extensions.setBadgeCount
import extensions.setOnSearchActionListener
import extensions.show
import extensions.showBonusDialog
import extensions.showErrorDialog
import extensions.showInfoDialog
import extensions.showKeyboard
import currency.Repository as CurrencyFormatter
import fortuna.vegas.android.Vegas
import fortuna.vegas.android.sk.R
import fortuna.vegas.android.utils.ConnectivityReceiver
import app.games.GameEventSink
import gdpr.GdprDialog as ConsentDialog
import gdpr.GdprListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import browser.BrowserHelper as ExternalLinkHandler
import listeners.SimpleDrawerListener
import app.language.LanguageActions
import app.language.LanguageViewModel as LanguageManager
import navigation.NavigationEvent as MainEvent
import app.language.ResultSource
import fortuna.vegas.android.utils.enums.OpenLoginEnum as LoginSource
import app.navigation.NavigationItem as TabItem
import navigation.DeepLinkNavigator
import navigation.FragmentNavigator
import navigation.NavigationFragment as MainScreenFragment
import navigation.NavigationController
import navigation.NavigationHost
import notifications.NotificationsDialog
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import popup.PopupHost
import popup.PopupView
import search.SearchFragment
import search.SearchViewModel
import app.prefs.LogPrefs as InactivityTracker
import app.prefs.UserDataPrefs as SessionManager
import sport.SportSwitchDialog
import sport.SportSwitchListener
import ui.menu.MenuProvider as TabRepository
import session.ChatSession as SessionTimer
import app.analytics.AnalyticsTracker as EventTracker
import tracking.TrackingEvent
import app.translations.TranslationManager
import watchers.DebounceTextWatcher
import extensions.showMessage
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.getKoin
import app.extensions.SingleUse
import app.tracking.Tracker
import listener.MenuClickListener
import tracking.track

/**
 * Implements many callback interfaces at once. Most members near the end only forward one
 * interface's name to another member, so one behaviour is reachable under several names.
 * bindVegasApp hands this instance to the application as both bridge and tracker.
 */
class MainActivity : RedirectActivity(),
    NavigationController,
    NavigationHost,
    GdprListener,
    SportSwitchListener,
    ConnectivityReceiver.ConnectivityListener,
    LanguageActions,
    MainActions,
    GameEventSink,
    ContextCallback,
    VegasCallbacks,
    BonusActionListener,
    ResultSource,
    MenuClickListener,
    Tracker,
    PopupHost {

    companion object

    /**
     * Set through setPopup or setChatHandler and dismissed in onStop. While it is null, onStop's
     * dismiss call does nothing.
     */
    private var popupView: PopupView? = null

    private lateinit var binding: MainActivityBinding

    /**
     * Set to the application object when bindVegasApp and unbindVegasApp run.
     */
    private var vegas: Vegas? = null

    /**
     * Assigned only at the end of setupNavigation. Back presses, openFragment, popFragment and
     * handleDeepLink all read it, so anything reaching them earlier throws
     * UninitializedPropertyAccessException. That is why onCreate calls setupNavigation before
     * handleIntentData.
     */
    private lateinit var navigationController: NavigationController

    private val mainViewModel by viewModel<MainViewModel>()

    private val jackpotViewModel by viewModel<JackpotViewModel>()

    /**
     * Koin's inject is lazy, so each of these services is resolved on first access inside a
     * method, not when the activity is constructed.
     */
    private val chatService by inject<ChatService>()

    private val languageManager by inject<LanguageManager>()

    /**
     * This refers to the StartupInitializer object itself rather than an injected instance.
     * onCreate calls initialize on it once per activity creation.
     */
    private val appInitializer = AppInitializer

    private val searchViewModel by inject<SearchViewModel>()

    private val bonusManager by inject<BonusManager>()

    private val inactivityTracker by inject<InactivityTracker>()

    private val appConfig by inject<AppConfig>()

    private val connectivityReceiver by inject<ConnectivityReceiver>()

    private val sessionManager by inject<SessionManager>()

    private val tabRepository by inject<TabRepository>()

    private val linkHandler by inject<ExternalLinkHandler>()

    private val currencyFormatter by inject<CurrencyFormatter>()

    /**
     * The same AnalyticsTracker object as below; it is used through the track extension for
     * TrackingEvent values.
     */
    private val eventTracker = EventTracker

    /**
     * Taps on the app version left before the language switches (MenuAppVersionLanguagesTap).
     */
    internal var selectedIndex = 3

    /**
     * Runs on IO with a SupervisorJob, so one failing child does not cancel the others. onDestroy
     * cancels it, and any work still pending, such as a badge update, is then dropped.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires. A denied permission does nothing further, so Exponea
     * stays uninitialized for this activity instance.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Exponea starts only after a grant on this path; requestNotificationPermission
                // starts it directly when no prompt is needed.
                initExponea()
            }
        }

    /**
     * The steps run in a dependency order. Views must be inflated before listeners attach, and
     * navigation must be set up before the intent's deep link is routed. Observers start before
     * the app bridge and session callback are installed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setSupportActionBar and every helper below, because they
        // all read views through it.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.appBarToolbar.root)

        // Runs again on each creation, including after recreate() when the connection returns.
        appInitializer.initialize(application)
        setupClickListeners()
        setSearchListeners()
        // Creates navigationController, which handleIntentData and later back presses depend on.
        setupNavigation()
        // Paired with unregisterReceiver in onDestroy; the listener that receives the changes is
        // attached separately in onResume.
        registerConnectivityReceiver()
        setObservers()
        binding.menu.menuClickListener = this
        // From here until onDestroy, the application routes its bridge and tracker calls to this
        // activity.
        bindVegasApp()
        // Handles the link that launched the activity and clears it, so later calls see no data.
        handleIntentData()
        observeSession()
        // Goes to resendChatCount through the extension at the bottom of the file; onResume
        // repeats it.
        chatService.register()
        showNotificationsDialog()
        // Lets MainViewModel follow this activity's lifecycle events.
        lifecycle.addObserver(mainViewModel)
        // May show the system prompt; Exponea is initialized once the outcome is known.
        requestNotificationPermission()
        jackpotViewModel.startRefreshTimer()
    }

    /**
     * Listens for the CONNECTIVITY_ACTION broadcast; onNetworkConnectionChanged handles the result
     * through the static listener set in onResume.
     */
    private fun registerConnectivityReceiver() {
        registerReceiver(
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    /**
     * POST_NOTIFICATIONS needs a runtime grant only from API 33 (TIRAMISU). Below that, Exponea
     * starts at once. On 33 and up, it starts at once if already granted, or later in the launcher
     * callback after a grant.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Any result other than PERMISSION_GRANTED, including a previous denial, leads to a
            // new request.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The answer arrives asynchronously in permissionLauncher's callback, not on this
                // call.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                initExponea()
            }
        } else {
            initExponea()
        }
    }

    /**
     * Makes the menu item visible and replaces its title and icon with the translated label and
     * drawable from buildTabEntry.
     */
    private fun bindTabItem(menuItem: MenuItem, tabItem: TabItem) {
        val (label, iconRes) = buildTabEntry(tabItem)
        menuItem.isVisible = true
        menuItem.title = label
        menuItem.setIcon(iconRes)
    }

    /**
     * Maps the five fixed bottom-menu ids, in order, to positions 0 to 4 of the tab list. For
     * example, navigation_third gives tabs[2]. A list shorter than the tapped position throws
     * IndexOutOfBoundsException, and any other id gives null.
     */
    private fun findTabByMenuItem(menuItem: MenuItem): TabItem? {
        return when (menuItem.itemId) {
            R.id.navigation_first -> tabRepository.tabs[0]
            R.id.navigation_second -> tabRepository.tabs[1]
            R.id.navigation_third -> tabRepository.tabs[2]
            R.id.navigation_forth -> tabRepository.tabs[3]
            // The id is spelled navigation_forth in the resources and is used as it stands.
            R.id.navigation_fifth -> tabRepository.tabs[4]
            else -> null
        }
    }

    /**
     * Builds the tab host and stores it as navigationController. The listeners capture the local
     * fragmentNavigator because the field is not yet assigned while they are created.
     */
    private fun setupNavigation() {
        // The block runs when TabRepository.showMenu invokes it. The chat button appears only if
        // the user is logged in at that moment.
        tabRepository.onTabsLoaded {
            if (sessionManager.isLoggedIn()) {
                binding.appBar.chatButton.run {
                    visibility = View.VISIBLE
                    setOnClickListener { chatService.openChat() }
                }
            }
        }
        // The navigator gets this activity's fragment manager and the activity itself; every
        // openFragment, popFragment and back press later passes through it.
        val fragmentNavigator = FragmentNavigator(supportFragmentManager, this)
        binding.appBar.bottomNavigationView.run {
            // Logs the tapped item's title, then lets handleBottomTabSelected decide both the
            // action and whether the item becomes selected.
            setOnNavigationItemSelectedListener {
                AnalyticsTracker.logEvent(
                    "bottomTabBar_click",
                    Bundle().apply { putString("name", it.title.toString()) })
                // The Boolean returned here tells the BottomNavigationView whether to highlight
                // the tapped item.
                handleBottomTabSelected(it, fragmentNavigator)
            }
            // Tapping the active tab again selects that same tab on the navigator.
            setOnNavigationItemReselectedListener {
                fragmentNavigator.selectTab(fragmentNavigator.getCurrentTab())
            }
            // Shows the menu's initially selected item so a tab fragment exists before any deep
            // link is routed.
            fragmentNavigator.selectTab(selectedItemId)
        }
        // The tab's NavigationFragment is added now, so a deep link handled in onCreate finds it.
        supportFragmentManager.executePendingTransactions()

        // From this point on, delegated calls and back presses work.
        navigationController = fragmentNavigator
    }

    /**
     * Returns true only when the tab host actually switches: HOME, GAMES, and FAVOURITE for a
     * logged-in user. The other tabs open something outside the host or open login, so they return
     * false and the previous tab stays highlighted.
     */
    private fun handleBottomTabSelected(
        menuItem: MenuItem,
        navigator: FragmentNavigator
    ): Boolean {
        // Logged for every tap, before the tab is known, including taps on unknown ids.
        AnalyticsTracker.logEvent("navigation_main")
        // The when covers every TabItem plus null, so adding a TabItem constant makes this fail to
        // compile until a branch is added.
        return when (findTabByMenuItem(menuItem)) {
            TabItem.HOME -> {
                AnalyticsTracker.logEvent("bottomTabBar_click_home")
                navigator.selectTab(menuItem.itemId); true
            }

            TabItem.GAMES -> {
                AnalyticsTracker.logEvent("bottomTabBar_click_games")
                navigator.selectTab(menuItem.itemId); true
            }

            // For a logged-out user, the favourites tap is logged and login opens with
            // FROMFAVORITES; the logged-in path logs nothing extra.
            TabItem.FAVOURITE -> {
                if (!sessionManager.isLoggedIn()) {
                    AnalyticsTracker.logEvent("bottomTabBar_click_favourites")
                    DeepLinkNavigator.openLogin(this, LoginSource.FROMFAVORITES)
                    false
                } else {
                    navigator.selectTab(menuItem.itemId)
                    true
                }
            }

            TabItem.LOTTO -> {
                AnalyticsTracker.logEvent("bottomTabBar_click_loterries")
                mainViewModel.openLotteries(); false
            }

            TabItem.VIRTUAL -> {
                mainViewModel.openVirtuals(); false
            }

            TabItem.LEADERBOARD -> {
                mainViewModel.openLeaderboard()
                false
            }

            // The view-model route is used only when the sports package has a launch intent;
            // otherwise the cross-selling screen opens directly.
            TabItem.SPORT -> {
                AnalyticsTracker.logEvent("bottomTabBar_click_sport")
                if (hasLaunchableApp()) mainViewModel.openSportsBook()
                else openCrossSelling()
                false
            }

            // Reached for menu ids outside the five mapped ones.
            null -> false
        }
    }

    override fun openDeepLink(url: String) {
        handleDeepLink(Uri.parse(url))
    }

    /**
     * The context argument is not read; the URL is routed exactly like openDeepLink.
     */
    override fun openLink(
        url: String?,
        context: WeakReference<Context>?
    ) {
        handleDeepLink(Uri.parse(url))
    }

    /**
     * Passes false, so a logged-out user gets a login screen that is not forced. The view argument
     * is only there to fit the click-listener signature.
     */
    private fun onAccountButtonClicked(view: View) {
        AnalyticsTracker.logEvent("navigation_account")

        openAccountSection(false)
    }

    /**
     * The search screen opens inside the current tab through the navigator.
     */
    private fun onSearchButtonClicked(view: View) {
        openFragment(SearchFragment.newInstance())
    }

    /**
     * Back goes through three levels in order. First the current screen may consume it, then the
     * tab's own fragment stack is popped, and only if neither handles it does the activity's
     * default back run.
     */
    override fun onBackPressed() {
        // Gives the current tab's screen a chance to handle back first, such as a web view going
        // back.
        if (!navigationController.consumeBack()) {
            // Pops a child fragment from the current tab; if nothing was popped, the default back
            // behaviour runs next.
            if (!navigationController.popFragment()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Attaches the drawer and toolbar listeners once from onCreate; the clear-icon and search
     * listeners are set separately in setSearchListeners.
     */
    private fun setupClickListeners() {
        binding.drawerLayout.addDrawerListener(object : SimpleDrawerListener {
            // Each time the drawer opens, fresh user info is requested, so the balance shown in
            // the menu can update.
            override fun onDrawerOpened(drawerView: View) = mainViewModel.refreshUserInfo()

            // Runs on every drawer state change (dragging, settling, idle), so the menu refreshes
            // several times per open or close.
            override fun onDrawerStateChanged(newState: Int) {
                binding.menu.apply {
                    refresh()
                }
            }
        })

        binding.appBar.chatLayout.chatText.setOnClickListener {
            chatService.openChat()
        }

        // This button shows either a hamburger or a back arrow, but onDrawerToggleClicked decides
        // what to do by whether a pop happens, not by which icon is shown.
        binding.appBar.appBarToolbar.menuButton.setOnClickListener(::onDrawerToggleClicked)

        binding.appBar.appBarToolbar.groupLogin.setAllOnClickListener(::onAccountButtonClicked)

        binding.appBar.appBarToolbar.searchButton.setOnClickListener(::onSearchButtonClicked)

        binding.appBar.appBarToolbar.root.setOnClickListener(::onFragmentContainerClicked)
    }

    /**
     * If the tab has a child fragment to pop, the tap acts as back and the drawer is left alone.
     * Only when nothing is popped does it open or close the start drawer.
     */
    private fun onDrawerToggleClicked(view: View) {
        // popFragment changes the stack as a side effect, so the check also performs the back
        // navigation.
        if (navigationController.popFragment()) return
        val drawer = binding.drawerLayout
        when (drawer.isDrawerOpen(GravityCompat.START)) {
            true -> drawer.closeDrawer(GravityCompat.START)
            else -> drawer.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Only a NavigationFragment in fragment_container is passed to PopBackStackFirst; any other
     * fragment, or none, makes the tap do nothing.
     */
    private fun onFragmentContainerClicked(view: View) {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainScreenFragment)?.let(PopBackStackFirst)
    }

    // Clears the field when the touch lands on the trailing clear icon
    private fun onSearchTouch(field: EditText, view: View, event: MotionEvent): Boolean {
        // Only the finger-up event is checked, so a tap clears the field once rather than on every
        // move.
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right-hand drawable; with no drawable set, the
            // width is 0 and only the 20 dp margin remains.
            val clearIconWidth = field.compoundDrawables[2]?.bounds?.width() ?: 0
            // The hit zone is the icon width plus 20 dp, measured back from the field's right
            // edge. With right = 1000 px, a 48 px icon and dpToPx(20) = 60, a touch at rawX 900
            // clears the field, but one at 880 does not.
            if (event.rawX >= field.right - clearIconWidth - dpToPx(20)) {
                field.text.clear()
                // Returning true consumes the touch so the EditText does not move the cursor for
                // it.
                return true
            }
        }

        // Any other touch falls through to the EditText's normal handling.
        return false
    }

    /**
     * Only the bot event code "message-received" resets the chat flag; all other codes are
     * ignored.
     */
    private fun onBotEvent(response: YMBotEventResponse) {
        if (response.code == "message-received") {
            sessionManager.setChatSessionActive(false)
        }
    }

    /**
     * Closing the bot clears the same flag and hands null to onMessageCounterChanged.
     */
    private fun onYMChatClosed() {
        sessionManager.setChatSessionActive(false)
        chatService.onMessageCounterChanged(null)
    }

    /**
     * Pairs each tab with a translated label and a drawable; LOTTO and VIRTUAL share the same
     * icon. The when has no else, so a new TabItem must be added here before the code compiles.
     */
    private fun buildTabEntry(tabItem: TabItem): Pair<String, Int> = when (tabItem) {
        TabItem.HOME -> TranslationManager.translate("navigation.home") to R.drawable.ic_home
        TabItem.GAMES -> TranslationManager.translate("navigation.games") to R.drawable.ic_vegas
        TabItem.FAVOURITE -> TranslationManager.translate("navigation.favorites") to R.drawable.ic_star
        TabItem.LOTTO -> TranslationManager.translate("navigation.lotto") to R.drawable.ic_lottery_games
        // The same icon as LOTTO, by this mapping.
        TabItem.VIRTUAL -> TranslationManager.translate("navigation.virtual") to R.drawable.ic_lottery_games
        TabItem.LEADERBOARD -> TranslationManager.translate("navigation.leaderboard") to R.drawable.ic_leaderboard
        TabItem.SPORT -> TranslationManager.translate("navigation.sport") to R.drawable.ic_sportbook
    }

    /**
     * Fed by messageCountFlow through IntFlowCollector. It first syncs the current
     * NavigationFragment's toolbar, then sets the chat badge to the count.
     */
    private fun setChatButtonValue(count: Int) {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainScreenFragment)?.syncToolbar()

        // Posted to Main through scope, so once onDestroy has cancelled scope, a pending badge
        // update never runs.
        scope.launch(Dispatchers.Main) {
            binding.appBar.chatLayout.chatText.setBadgeCount(count)
        }
    }

    /**
     * Routes the launching intent's URI, which may be null, through the deep-link navigator.
     */
    private fun handleIntentData() {
        handleDeepLink(intent.data)
        // Clearing the data means later calls, such as the one after session expiry, pass null
        // instead of repeating the same link.
        intent.data = null
    }

    private fun handleDeepLink(uri: Uri?) {
        DeepLinkNavigator.handleDeepLink(uri, this, navigationController)
    }

    /**
     * A null timer command is ignored; any other command updates the drawer menu's session
     * display.
     */
    private fun onTimerStateChanged(state: SessionTimer.TimerCommand?) {
        if (state == null) return
        binding.menu.onSessionStatusChanged(state)
    }

    override fun showBottomNavigation() {
        binding.appBar.bottomNavigationView.visibility = View.VISIBLE
    }

    override fun showAccountControls() {
        binding.appBar.appBarToolbar.run {
            groupLogin.visibility = View.VISIBLE
            searchButton.visibility = View.VISIBLE
        }
    }

    override fun onResponsibleGamingClicked() {
        mainViewModel.openResponsibleGaming()
    }

    override fun onHelpClicked() {
        mainViewModel.openHelp()
    }

    override fun showAppBar() {
        binding.appBar.root.visibility = View.VISIBLE
    }

    override fun showBackArrow() {
        setBackArrowVisible(true)
    }

    /**
     * Switches the background of the one menu button between the back arrow and the hamburger
     * drawable; the click behaviour stays the same either way.
     */
    override fun setBackArrowVisible(isBack: Boolean) {
        binding.appBar.appBarToolbar.menuButton.setBackgroundResource(if (isBack) R.drawable.ic_arrow_left else R.drawable.ic_hamburger)
    }

    /**
     * Fragment navigation is delegated to the FragmentNavigator created in setupNavigation.
     */
    override fun openFragment(fragment: Fragment) {
        navigationController.openFragment(fragment)
    }

    override fun popFragment(): Boolean {
        return navigationController.popFragment()
    }

    override fun onMessagesClicked() {
        mainViewModel.openMessages()
    }

    override fun hideBottomNavigation() {
        binding.appBar.bottomNavigationView.visibility = View.GONE
    }

    override fun onPromotionsClicked() {
        mainViewModel.openPromotions()
    }

    /**
     * A missing sports app can show up either as a null launch intent or as NameNotFoundException,
     * and both lead to the cross-selling screen.
     */
    override fun openSportsBook() {
        try {
            val sportsBook = buildLaunchIntent()
            // getLaunchIntentForPackage returns null when the configured package is not installed
            // or has no launcher activity.
            if (sportsBook != null) {
                launchSportsBook(sportsBook)
            } else {
                openCrossSelling()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            openCrossSelling()
        }
    }

    /**
     * If startActivity fails with any exception, the failure is recorded with the intent's action,
     * and the user is not sent anywhere else.
     */
    private fun launchSportsBook(sportsBook: Intent) {
        try {
            startActivity(sportsBook)
        } catch (e: Exception) {
            // The action is turned into a string, so a null action is recorded as "null".
            CrashReporter.recordStartActivityFailure(
                "Main Activity openSportsBook",
                sportsBook.action.toString()
            )
        }
    }

    private fun buildLaunchIntent(): Intent? {
        return packageManager.getLaunchIntentForPackage(appConfig.sportsBookPackage)
    }

    /**
     * Answers the same question as openSportsBook without launching anything;
     * handleBottomTabSelected uses it to choose between the view model and cross-selling.
     */
    private fun hasLaunchableApp(): Boolean {
        return try {
            buildLaunchIntent() != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openCrossSelling() {
        DeepLinkNavigator.openScreen(this, "crossSelling")
    }

    /**
     * The screen URL always goes under the "Uri" key, as in the web-view helpers below. A
     * mandatory request uses the "rgl_timer" tag and passes the flag on to openScreen.
     */
    private fun openRglSection(url: String, isMandatory: Boolean) {
        // For example, isMandatory = true opens tag "rgl_timer" with the mandatory flag, and false
        // opens "rgl".
        val tag = if (isMandatory) "rgl_timer" else "rgl"
        val args = Bundle().apply {
            putString("Uri", url)
        }
        DeepLinkNavigator.openScreen(this, tag, args, isMandatory)
    }

    /**
     * Uses the "webview_authorized" tag, which keeps it separate from the plain "webview" screen
     * opened by openWebView.
     */
    private fun openAuthorizedWebView(url: String) {
        val args = Bundle().apply {
            putString("Uri", url)
        }
        DeepLinkNavigator.openScreen(this, "webview_authorized", args)
    }

    /**
     * Opens the same "webview" tag as openWebView and adds an accountType argument.
     */
    private fun openChatWebView(url: String) {
        val args = Bundle().apply {
            putString("Uri", url)
            // This extra key is the only difference from openWebView's arguments.
            putString("accountType", "vegas_chat")
        }
        DeepLinkNavigator.openScreen(this, "webview", args)
    }

    /**
     * A logged-out user gets login, forced or not depending on the flag; a logged-in user gets the
     * account screen.
     */
    private fun openAccountSection(forceLogin: Boolean) {
        if (!sessionManager.isLoggedIn()) {
            DeepLinkNavigator.openLogin(this, isForced = forceLogin)
        } else {
            DeepLinkNavigator.openScreen(this, "account")
        }
    }

    override fun openStorePage() {
        DeepLinkNavigator.openStore(this, "fortuna.vegas.android.sk")
    }

    /**
     * The activity itself never handles back at this level; canHandleBack returns the same false.
     */
    override fun consumeBack(): Boolean {
        return false
    }

    /**
     * The LiveData carries Unit, so a non-null value just means "show the dialog". After showing
     * it, the view model is told through onLoggedTimeInfoShown.
     */
    private fun onLoginTimeTracked(event: Unit?) {
        if (event == null) return
        showInfoDialog(
            supportFragmentManager,
            TranslationManager.translate("login.time.tracking.title"),
            TranslationManager.translate("login.time.tracking.message"),
            TranslationManager.translate("login.time.tracking.ok.button"),
            "logged_time_info_dialog",
            true,
            sessionManager
        )
        // Called right after show, not when the user dismisses the dialog.
        mainViewModel.onLoggedTimeInfoShown()
    }

    /**
     * AppConfig decides whether the block runs; the dialog's tag comes from a string resource.
     */
    private fun showNotificationsDialog() {
        appConfig.runIfNotificationsPromptNeeded {
            NotificationsDialog.newInstance(this)
                .show(supportFragmentManager.beginTransaction(), resources.getString(R.string.notifications_tag))
        }
    }

    private fun showClientErrorDialog() {
        showErrorDialog(supportFragmentManager, TranslationManager.translate("client.error.game")) {
            mainViewModel.retryGameLaunch()
        }
    }

    /**
     * LOADING shows the loader. FAILURE and SUCCESS hide it, SUCCESS opens the game and tracks it,
     * and Idle opens login with FROMGAMES. DONE and null do nothing.
     */
    private fun onGameLaunchState(state: GameLaunchState?) {
        when (state) {
            is GameLaunchState.LOADING -> setGameLoadingVisible(true)

            is GameLaunchState.FAILURE -> {
                // The loader is hidden before the error dialog appears; the dialog's retry calls
                // retryGameLaunch.
                setGameLoadingVisible(false)
                showClientErrorDialog()
                mainViewModel.resetGameLaunchState()
            }

            is GameLaunchState.SUCCESS -> {
                // Logged before the game opens; the TrackingEvent with id and code follows after
                // the state reset.
                AnalyticsTracker.logEvent("game_launch")
                setGameLoadingVisible(false)
                DeepLinkNavigator.openGame(
                    state.url,
                    state.urlType,
                    this
                )
                // Reset runs after FAILURE, SUCCESS and Idle but never after LOADING, which stays
                // until a later state replaces it.
                mainViewModel.resetGameLaunchState()
                eventTracker.track(TrackingEvent.GameLaunched(state.gameId, state.gameCode))
            }

            is GameLaunchState.DONE -> Unit
            is GameLaunchState.Idle -> {
                // Idle makes the user log in with FROMGAMES as the source.
                DeepLinkNavigator.openLogin(
                    this,
                    LoginSource.FROMGAMES
                )
                mainViewModel.resetGameLaunchState()
            }

            null -> Unit
        }
    }

    private fun setGameLoadingVisible(visible: Boolean) {
        binding.appBar.gameLoader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets up the Exponea SDK and push, then records that push was initialized. It can be reached
     * from requestNotificationPermission or from the permission callback, once per path taken.
     */
    private fun initExponea() {
        val configuration = ExponeaConfiguration()
        configuration.authorization = "Token <EXPONEA_AUTHORIZATION_TOKEN>"
        configuration.projectToken = "<EXPONEA_PROJECT_TOKEN>"
        configuration.baseURL = "https://api-campaigns.example"
        // The configuration must be complete before init; the settings below are applied to the
        // SDK afterwards.
        Exponea.init(this, configuration)
        // IMMEDIATE sends tracked events without batching them for later.
        Exponea.flushMode = FlushMode.IMMEDIATE
        // The session timeout is set to 1.0, while automatic session tracking is switched off
        // further down.
        Exponea.sessionTimeout = 1.0

        // Setup Push notifications
        Exponea.isAutoPushNotification = true
        // Turns on the SDK's check of the push setup, next to the automatic push handling set just
        // above.
        Exponea.checkPushSetup = true
        // Sessions are not started or ended by the SDK on its own.
        Exponea.isAutomaticSessionTracking = false

        Exponea.loggerLevel = Logger.Level.VERBOSE

        // The FCM token arrives asynchronously and is passed to Exponea only on success; no
        // failure listener is attached.
        FirebaseMessaging.getInstance()
            .token
            .addOnSuccessListener { token ->
                Exponea.handleNewToken(this, token)
            }

        // Runs right away, without waiting for the token callback.
        trackPushInitialized()
    }

    private fun trackPushInitialized() {
        eventTracker.track(TrackingEvent.PushInitialized)
    }

    override fun onBonusesClicked() {
        mainViewModel.openBonuses()
    }

    /**
     * Besides hiding the login group and search button, this also clears the chat flag through
     * setChatSessionActive(false).
     */
    override fun hideAccountControls() {
        sessionManager.setChatSessionActive(false)
        binding.appBar.appBarToolbar.groupLogin.visibility = View.GONE
        binding.appBar.appBarToolbar.searchButton.visibility = View.GONE
    }

    /**
     * Registers a new session-expiry callback on the view model. It is called from onCreate, after
     * login, and after activity result 6, each time with a fresh object.
     */
    private fun observeSession() {
        mainViewModel.setSessionCallback(object : SessionTimer.KeepAliveCallback {
            // A suspend callback that may be invoked off the main thread, so its UI work is
            // wrapped below.
            override suspend fun sessionExpired() {
                // UI work must run on Main, so the session-expiry handling switches there before
                // touching anything.
                withContext(Dispatchers.Main) {
                    refreshClientSessionExpired(this)
                    // The intent data was already cleared in onCreate, so unless a new value was
                    // set, this passes null.
                    handleIntentData()
                }
            }
        })

        // Only hides the chat button; showing it happens in setupNavigation and onActivityResult.
        if (!sessionManager.isLoggedIn()) {
            binding.appBar.chatButton.visibility = View.GONE
        }
    }

    /**
     * Hooks up the YMChat callbacks, three STARTED-bound flow collectors, and the LiveData
     * observers. Every observer is bound to this activity's lifecycle, so it detaches on destroy.
     */
    private fun setObservers() {
        // Both YMChat callbacks are registered on the instance Koin resolves at this point.
        get<YMChat>().onBotClose { onYMChatClosed() }

        get<YMChat>().onEventFromBot { response -> onBotEvent(response) }

        // repeatOnLifecycle starts the block at STARTED and cancels it at STOPPED, so the
        // message-count flow is collected only while the screen is visible.
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                IntFlowCollector(this@MainActivity)()
            }
        }

        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                StringFlowCollector(this@MainActivity)()
            }
        }

        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ChatbotStateCollector(this@MainActivity)()
            }
        }

        // Only NavigateToBonusDialog opens a dialog; other bonus states, and values whose content
        // is already taken, are ignored.
        bonusManager.events.observe(this) { eventState ->
            val event = eventState?.getContentIfNotHandled()
            // The dialog receives this activity as its BonusActionListener.
            if (event is BonusEvent.NavigateToBonusDialog) {
                showBonusDialog(
                    supportFragmentManager,
                    event.items,
                    this
                )
            }
        }

        // A language change re-translates all toolbar, connection and tab labels through
        // refreshToolbar.
        languageManager.language.observe(this) {
            refreshToolbar()
        }

        // The icon shows only when the account's business phase is in the configured set; with
        // null info, null is passed to contains.
        mainViewModel.accountInfo.observe(this) { info ->
            binding.appBar.appBarToolbar.imgTemporaryBusinessPhase
                .visibility = if (appConfig.temporaryBusinessPhases.contains(info?.accountBusinessPhase)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Null requests are skipped; otherwise the URL and mandatory flag go to openRglSection.
        mainViewModel.rglRequest.observe(this) {
            if (it == null) return@observe
            openRglSection(it.url, it.isMandatory)
        }

        // Like the other collectors, this runs only between STARTED and STOPPED.
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeDeepLinkToggle()
            }
        }

        // A null URL does nothing; a non-null one opens the plain "webview" screen.
        mainViewModel.webViewUrl.observe(this) { url ->
            if (url == null) return@observe
            openWebView(url)
        }

        // The toolbar text is chosen in one expression. A user shows either the hidden text or the
        // formatted sum of balance and bonus, and no user shows the translated "log in" label.
        mainViewModel.userInfo.observe(this) { user ->
            binding.appBar.appBarToolbar.loginText.text = if (user != null) {
                // The consent dialog opens whenever an emitted user still has consent status
                // "PENDING"; showConsentDialog keeps it from stacking.
                if (user.consentStatus == "PENDING") {
                    showConsentDialog(user.clientID, user.nickname)
                }
                // For example, balance 10 and bonus 5 give format(15, includeCurrency = true),
                // unless hiding is on, which shows the hidden-password string.
                if (sessionManager.isBalanceHidden()) getString(R.string.password_hidden)
                else currencyFormatter.format(
                    user.balance + user.bonus,
                    includeCurrency = true
                )
            } else {
                // A null user while the stored flag says logged in is taken as a logout, and the
                // flag is cleared.
                if (sessionManager.isLoggedIn()) {
                    sessionManager.setLoggedIn(false)
                }

                TranslationManager.translate("main.toolbar.log.in")
            }

            // Runs for both null and non-null users, after the toolbar text is set.
            binding.menu.setUserStatus(user)

            // Bonus messages are fetched again on every user-info emission.
            bonusManager.refresh()
        }

        // Each event's content is obtained through the wrapper's take(). Url and Page both open
        // the plain web view, AccountWebView opens the authorized one, and other events do
        // nothing.
        mainViewModel.navigationEvent.observe(this) {
            when (val event = it?.getContentIfNotHandled()) {
                // After login, the sportsbook opens, or cross-selling if the app is missing.
                MainEvent.LoggedIn -> openSportsBook()
                // After logout, the sport switch dialog is shown under a fixed tag.
                MainEvent.LoggedOut -> SportSwitchDialog.newInstance()
                    .show(supportFragmentManager, "fragment_sport_switch")
                is MainEvent.Url -> openWebView(event.url)
                is MainEvent.Page -> openWebView(event.url)
                is MainEvent.AccountWebView -> openAuthorizedWebView(event.url)
                else -> Unit
            }
        }

        // Null timer commands are filtered out in onTimerStateChanged.
        mainViewModel.timerState.observe(this) { state -> onTimerStateChanged(state) }

        // Game launch state comes from the helper's own LiveData, not a MainViewModel field.
        mainViewModel.gameHelper.getState()
            .observe(this) { state -> onGameLaunchState(state) }

        mainViewModel.loggedTimeInfo
            .observe(this) { event -> onLoginTimeTracked(event) }

        // Each taken URI opens in an external ACTION_VIEW activity.
        linkHandler.links
            .observe(this) { event ->
                val uri = event?.getContentIfNotHandled() ?: return@observe
                // Started without a chooser; the system picks the handler.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
    }

    /**
     * The tag check means repeated user-info emissions with pending consent show at most one
     * dialog. The same string serves as the dialog's argument and its tag.
     */
    private fun showConsentDialog(clientId: Int, nickname: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // The dialog opens only when no fragment already carries this tag.
        if (supportFragmentManager.findFragmentByTag("2131820689") == null) {
            ConsentDialog.newInstance("2131820689", clientId, nickname).show(transaction, "2131820689")
        }
    }

    /**
     * Anchored to R.id.container for a short time, with an action that opens the limit settings.
     */
    private fun showLimitSnackbar() {
        val view = findViewById<View>(R.id.container)
        val snackbar = Snackbar.make(
            view,
            TranslationManager.translate("snackbar.limit"),
            Snackbar.LENGTH_SHORT
        )
        snackbar.setAction(TranslationManager.translate("snackbar.action")) { mainViewModel.openLimitSettings() }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        snackbar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
        snackbar.show()
    }

    /**
     * Re-translates the labels that do not follow the language on their own and rebuilds the
     * bottom tabs. It runs on every language change and in onResume.
     */
    private fun refreshToolbar() {
        val i18n = TranslationManager

        // Reads the last user-info value directly instead of waiting for an emission.
        val state = mainViewModel.userInfo.value

        // With no user, the account label and the toolbar's login text are reset too; with a user,
        // only menu visibility is updated.
        when (state) {
            null -> {
                binding.menu.updateAccountLabel()
                binding.menu.updateMenuItemVisibility()
                binding.appBar.appBarToolbar.loginText.text = i18n.translate("main.toolbar.log.in")
            }

            else -> binding.menu.updateMenuItemVisibility()
        }

        // These labels are set from code here, so they change with the language only through this
        // method.
        binding.appBar.let { appBar ->
            appBar.connectionErrorView.apply {
                unavailableText.text = i18n.translate("main.connection.unavailable")
                reconnectButton.text = i18n.translate("main.connection.reconnect")
            }

            appBar.rglText.text = i18n.translate("rgl.title")
            appBar.chatLayout.chatText.text = i18n.translate("chat.message")
        }
        // Tab titles and icons are rebuilt, so the bottom bar follows the current language.
        populateBottomMenu(binding.appBar.bottomNavigationView.menu)
    }

    /**
     * Binds tab i to menu item i. With four tabs, items 0 to 3 are bound and item 4 is left as it
     * was. More tabs than menu items makes getItem throw.
     */
    private fun populateBottomMenu(menu: Menu) = tabRepository
        .tabs
        .forEachIndexed { index, tab ->
            bindTabItem(menu.getItem(index), tab)
        }

    /**
     * The cast throws ClassCastException if the application class is not Vegas; this is where the
     * activity becomes the application's bridge and tracker.
     */
    private fun bindVegasApp() {
        val app = application as Vegas
        app.setBridge(this)
        app.setTracker(this)
        vegas = app
    }

    /**
     * Called from onDestroy, so the application stops sending bridge and tracker calls to this
     * activity.
     */
    private fun unbindVegasApp() {
        val app = application as Vegas
        app.setBridge(null)
        app.setTracker(null)
        vegas = app
    }

    /**
     * Every touch anywhere on the screen first resets the inactivity timer.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Runs before dispatch, so even touches that a view later consumes count as activity.
        sessionManager.resetInactivityTimer()
        // A non-null result from onMultiTouch replaces normal dispatch; null falls back to the
        // standard handling.
        return onMultiTouch(binding.root, event, inactivityTracker) ?: super.dispatchTouchEvent(event)
    }

    /**
     * Undoes onCreate's setup. It cancels pending scope work, releases the app bridge, and
     * unregisters the receiver, leaving the static connectivity listener empty.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancels any badge update or language toggle still pending in scope.
        scope.cancel()
        unbindVegasApp()
        // Pairs with registerConnectivityReceiver; without it the receiver would still be
        // registered after the activity is gone.
        unregisterReceiver(connectivityReceiver)
        ConnectivityReceiver.setConnectivityListener(null)
    }

    /**
     * Refreshes the menu, toolbar, user info and chat count each time the screen returns. It also
     * applies the offline layout at once if there is no connection.
     */
    override fun onResume() {
        super.onResume()
        binding.menu.refresh()
        // A static listener, so only the most recently resumed instance receives connectivity
        // callbacks.
        ConnectivityReceiver.setConnectivityListener(this)
        refreshToolbar()
        mainViewModel.refreshUserInfo()
        chatService.register()

        // Only the offline case is applied here. Calling onNetworkConnectionChanged with true
        // would recreate the activity on every resume.
        if (!connectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(connectivityReceiver.isConnected())
        }
    }

    /**
     * The layout listener is attached on each start, together with the inactivity tracker.
     */
    override fun onStart() {
        super.onStart()
        attachLayoutListener(binding.root, inactivityTracker)
    }

    /**
     * Forwards every result to the child screens inside each tab, then handles two request codes
     * itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A screen in a tab (WebViewFragment's identity check, 100) gets the results of what it
        // started through this activity, as in ContainerActivity.
        supportFragmentManager.fragments.forEach { tab ->
            tab.childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
        // Request code 4 with result code 3 may show the limit snackbar, shows the chat button
        // once the tabs are loaded, and fetches a chat token.
        if (requestCode == 4 && resultCode == 3) {
            appConfig.runIfLimitReached {
                showLimitSnackbar()
            }

            // The chat button is shown here without the logged-in check that setupNavigation
            // applies.
            tabRepository.onTabsLoaded {
                binding.appBar.chatButton.run {
                    visibility = View.VISIBLE
                    setOnClickListener { chatService.openChat() }
                }

                // Fetched inside the tabs-loaded block, so it runs only when showMenu invokes it.
                chatService.fetchChatToken()
            }
        }
        // Request code 6 re-registers the session-expiry callback.
        if (requestCode == 6) {
            observeSession()
        }
    }

    /**
     * Stops the session timers, dismisses any popup, and requests a fresh balance as the screen
     * leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        mainViewModel.stopTimers()
        // Does nothing when no popup has been set.
        popupView?.dismiss()
        mainViewModel.refreshBalance()
    }

    /**
     * The toolbar shows either its normal content group or the search field, never both.
     */
    override fun hideSearchField() {
        binding.appBar.appBarToolbar.run {
            groupToolbarContent.visibility = View.VISIBLE
            searchEditText.visibility = View.GONE
        }
    }

    /**
     * A title is shown only when it is non-null and the device is connected. For example, "Games"
     * while offline shows the logo instead.
     */
    override fun setToolbarTitle(title: String?) {
        // While offline, titles are suppressed and the logo stays visible.
        if (title != null && connectivityReceiver.isConnected()) {
            showToolbarTitle(title)
        } else {
            resetToolbarTitle()
        }
    }

    private fun showToolbarTitle(title: String) {
        binding.appBar.appBarToolbar.run {
            logo.visibility = View.INVISIBLE
            titleText.text = title
        }
    }

    private fun resetToolbarTitle() {
        binding.appBar.appBarToolbar.run {
            titleText.text = ""
            logo.visibility = View.VISIBLE
        }
    }

    /**
     * Only the offline case changes anything here. It shows the app bar with the logo and hides
     * search, login and the menu button; the online case relies on the recreate in
     * onNetworkConnectionChanged.
     */
    fun updateToolbarForConnection(isConnected: Boolean) {
        // A true argument leaves the toolbar untouched.
        if (!isConnected) {
            showAppBar()
            resetToolbarTitle()
            hideSearchButton()
            setLoginVisible(false)
            binding.appBar.appBarToolbar.menuButton.visibility = View.GONE
        }
    }

    /**
     * Offline replaces the whole screen with the connection error view. Online dismisses dialogs
     * and recreates the activity, which rebuilds every view hidden here.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        updateToolbarForConnection(isConnected)
        if (!isConnected) {
            // Every DialogFragment is dismissed, whatever its content.
            dismissDialogs(supportFragmentManager) { it is DialogFragment }
            binding.appBar.run {
                // The bottom bar's selection is reset with the navigator, which is why this needs
                // navigationController to be set.
                bottomNavigationView.resetSelection(navigationController)
                appBarToolbar.toolbarBody.hideChildrenExcept(appBarToolbar.logo.id)
                bottomNavigationView.visibility = View.GONE
                chatLayout.root.visibility = View.GONE
                fragmentContainer.visibility = View.GONE

                // Focus moves to the error container so the keyboard can be hidden from a view
                // that stays visible.
                connectionErrorView.container.run {
                    visibility = View.VISIBLE
                    requestFocus()
                    hideKeyboard()
                }

                // Checks the current state again. If still offline, the same layout is applied
                // again; if online, the activity is recreated.
                connectionErrorView.reconnectButton.setOnClickListener {
                    onNetworkConnectionChanged(connectivityReceiver.isConnected())
                }
            }
        } else {
            // Dialogs are dismissed before recreate so none survive into the rebuilt activity.
            dismissDialogs(supportFragmentManager) { it is DialogFragment }
            // Rebuilds the activity through onDestroy and onCreate, which restores the hidden
            // views and runs all setup again.
            recreate()
        }
    }

    override fun onBalanceChanged() {
        mainViewModel.refreshBalance()
    }

    override fun onNotificationsToggled(enabled: Boolean) {
        mainViewModel.setNotificationsEnabled(enabled)
    }

    override fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun closeDrawerIfOpen() {
        binding.drawerLayout.run {
            if (isDrawerOpen(GravityCompat.START)) {
                closeDrawer(GravityCompat.START)
            }
        }
    }

    override fun hideSearchButton() {
        binding.appBar.appBarToolbar.searchButton.visibility = View.GONE
    }

    override fun onDepositRequested() {
        mainViewModel.openDeposit()
    }

    /**
     * Acts only when resolveFlavor("store") does not start with "store". The language toggle then
     * runs on the IO scope with the two tap handlers as callbacks.
     */
    override fun menuAppVersionClicked() {
        // For the other case, tapping the version does nothing.
        if (!resolveFlavor("store").startsWith("store")) {
            // Launched on scope, so onDestroy cancels it if it is still running.
            scope.launch {
                tabRepository.toggleDebugTabs({ onMenuAppVersionLanguageTap(it) }, {
                    onMenuAppVersionLanguagesTap(it)
                })
            }
        }
    }

    override fun setLoginVisible(visible: Boolean) {
        binding.appBar.appBarToolbar.groupLogin.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onTransactionsClicked() {
        mainViewModel.openTransactions()
    }

    /**
     * A plain web view with the URL under "Uri"; it is also used by the Url and Page navigation
     * events and by openUrl2.
     */
    override fun openWebView(url: String) {
        val args = Bundle().apply {
            putString("Uri", url)
        }
        DeepLinkNavigator.openScreen(this, "webview", args)
    }

    /**
     * Logs out through the view model, then closes the drawer and hides the chat button right away
     * instead of waiting for user info to change.
     */
    override fun onLogoutClicked() {
        mainViewModel.logout()
        closeDrawerIfOpen()
        binding.appBar.chatButton.visibility = View.GONE
    }

    /**
     * A false argument does nothing; true opens a forced login.
     */
    override fun onLoginRequired(required: Boolean) {
        if (required) DeepLinkNavigator.openLogin(this, isForced = required)
    }

    override fun onGameLinkOpened(
        urlType: String?,
        gameCode: String,
        gameId: String,
        gameName: String
    ) {
        mainViewModel.launchGameFromLink(
            urlType,
            gameCode,
            gameId,
            gameName
        )
    }

    override fun onWithdrawalClicked() {
        mainViewModel.openWithdrawal()
    }

    /**
     * Installs a fresh session-expiry callback for the new session and refreshes the balance.
     */
    override fun onLoginSuccess() {
        observeSession()
        mainViewModel.refreshBalance()
    }

    /**
     * reloadUser and refreshUser both only ask the view model for fresh user info.
     */
    override fun reloadUser() = refreshUser()

    fun refreshUser() {
        mainViewModel.refreshUserInfo()
    }

    override fun onLoginClicked() {
        closeDrawerIfOpen()
        openAccountSection(false)

        if (!sessionManager.isLoggedIn()) {
            AnalyticsTracker.logEvent("menu_click_login")
        }
    }

    override fun showChatLayout() {
        binding.appBar.chatLayout.root.show()
    }

    /**
     * The suppression covers the touch listener, which handles clear-icon taps without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setSearchListeners() {
        binding.appBar.appBarToolbar.searchEditText.apply {
            hint = TranslationManager.translate("search.hint")
            // DebounceTextWatcher gets 2000 ms and a DebugCommandListener, which receives the
            // field's text.
            addTextChangedListener(DebounceTextWatcher(2000L, DebugCommandListener(this, this@MainActivity)))
            // The search action sends the field's current text to the view model's search.
            setOnSearchActionListener {
                searchViewModel.search(text.toString())
            }
            // The touch listener checks for taps on the clear icon.
            setOnTouchListener { view, event -> onSearchTouch(this, view, event) }
        }
    }

    override fun hideAppBar() {
        binding.appBar.root.visibility = View.GONE
    }

    /**
     * Focus is requested first so the keyboard, shown after a 100 ms delay, attaches to the search
     * field.
     */
    override fun focusSearchField() {
        binding.appBar.appBarToolbar.searchEditText.run {
            requestFocus()
            showKeyboard(100L)
        }
    }

    override fun hideChatLayout() {
        binding.appBar.chatLayout.root.hide()
    }

    override fun closeApp() {
        finish()
    }

    override fun onSettingsClicked() {
        mainViewModel.openSettings()
    }

    override fun onDepositClicked() {
        mainViewModel.openDeposit()
    }

    override fun onContactsClicked() {
        closeDrawerIfOpen()
        AnalyticsTracker.logEvent("menu_click_contacts")
        DeepLinkNavigator.openScreen(this, "contact")
    }

    /**
     * Hides the toolbar content and the search button and shows the edit text, the reverse of
     * hideSearchField.
     */
    override fun showSearchField() {
        binding.appBar.appBarToolbar.run {
            groupToolbarContent.visibility = View.GONE
            searchButton.visibility = View.GONE
            searchEditText.visibility = View.VISIBLE
        }
    }

    override fun toggleFavourite(
        gameId: String,
        isFavourite: Boolean
    ) {
        mainViewModel.setFavourite(gameId, isFavourite)
    }

    /**
     * The button stays hidden while offline, even when a screen asks for it.
     */
    override fun showSearchButton() {
        if (connectivityReceiver.isConnected()) {
            binding.appBar.appBarToolbar.searchButton.visibility = View.VISIBLE
        }
    }

    override fun onRetryGameLaunch() {
        mainViewModel.retryGameLaunch()
    }

    override fun onGameSelected(urlType: String, gameCode: String, gameId: String, gameName: String) {
        mainViewModel.launchGame(urlType, gameCode, gameId, gameName)
    }

    override fun onTermsClicked() {
        mainViewModel.openTerms()
    }

    override fun onPrivacyPolicyClicked() {
        mainViewModel.openPrivacyPolicy()
    }

    /**
     * setPopup and setChatHandler both store into the same popupView field that onStop dismisses.
     */
    fun setPopup(handler: PopupView?) {
        popupView = handler
    }

    fun setChatHandler(handler: PopupView?) = setPopup(handler)

    // Names MainActivity.kt's helpers reach its members by.
    private val paymentManager get() = chatService
    /**
     * DebugCommandListener reaches the inactivity tracker and search view model through these two
     * names.
     */
    private val sportsTracker get() = inactivityTracker
    private val notificationService get() = searchViewModel
    /**
     * The value from tokenFlow, named chatbotID here, is passed on as the URL stored under "Uri"
     * for the chat web view.
     */
    private fun openChatWebViewFrom(chatbotID: String) = openChatWebView(chatbotID)
    /**
     * The Int from messageCountFlow, named sportId here, becomes the chat badge count.
     */
    private fun updateChatFrom(sportId: Int) = setChatButtonValue(sportId)

    // The extension helpers of this package reach these through them.
    internal fun getMainViewModelOf(activity: MainActivity) = activity.mainViewModel
    /**
     * An overload that takes the activity as a parameter and runs that activity's
     * handleIntentData.
     */
    internal fun handleIntentData(activity: MainActivity) = activity.handleIntentData()
    internal fun getChatTrackerOf(activity: MainActivity) = activity.languageManager

    // The interfaces of the tree, each member handed to the main screen's own action.
    override fun canHandleBack() = consumeBack()
    /**
     * Goes through the navigator, so true means a child fragment was actually popped.
     */
    override fun goBackChild() = popFragment()
    override fun showChild(fragment: Fragment) = openFragment(fragment)

    override fun hideBottomBar() = hideBottomNavigation()
    override fun showBottomBar() = showBottomNavigation()
    /**
     * For example, true calls showBottomNavigation and false hides the bar with View.GONE.
     */
    override fun setBottomBarVisible(visible: Boolean) = if (visible) showBottomNavigation() else hideBottomNavigation()
    override fun setBackButtonVisible(visible: Boolean) = setBackArrowVisible(visible)
    override fun setTitle(title: String?) = setToolbarTitle(title)
    /**
     * Hiding the toolbar here means showing the search field in place of the toolbar content.
     */
    override fun hideToolbar() = showSearchField()
    override fun onHostReady() = focusSearchField()
    /**
     * Returns the toolbar to normal; the search button reappears only when connected.
     */
    override fun onNavigationStart() {
        hideSearchField()
        showSearchButton()
    }
    /**
     * This callback, like the five near the end of this group, deliberately does nothing.
     */
    override fun onContentLoaded() {}
    /**
     * Cleared content shows the back arrow rather than the hamburger.
     */
    override fun onContentCleared() = showBackArrow()

    override fun showChatButton() = showChatLayout()
    override fun hideChatButton() = hideChatLayout()
    /**
     * These five callbacks are accepted with empty bodies.
     */
    override fun onContinue() {}
    override fun onBack() {}
    override fun onStart2() {}
    override fun onError() {}
    override fun onCancel() {}

    /**
     * Game requests from this interface take the same route as onGameSelected, which ends in the
     * view model's launchGame.
     */
    override fun openGame(urlType: String, gameCode: String, gameId: String, gameName: String) =
        onGameSelected(urlType, gameCode, gameId, gameName)
    override fun onFavoriteChanged(gameId: String, favorite: Boolean) = toggleFavourite(gameId, favorite)
    override fun openGameLink(urlType: String?, gameCode: String, gameId: String, gameName: String) =
        onGameLinkOpened(urlType, gameCode, gameId, gameName)

    /**
     * openUrl2 opens a plain web view, while openUrl below is routed as a deep link.
     */
    override fun openUrl2(url: String) = openWebView(url)
    override fun onDecisionSaved() = refreshUser()
    override fun openUrl(url: String) = openDeepLink(url)
    override fun onConnectivityChanged(isConnected: Boolean) = onNetworkConnectionChanged(isConnected)

    // The app in the foreground keeps the session timers going; in the background they stop.
    override fun start() = refreshUser()
    /**
     * Only the timers stop here; unlike onStop, no popup is dismissed and no balance is refreshed.
     */
    override fun stop() {
        mainViewModel.stopTimers()
    }

    /**
     * The fingerprint setting is written straight to the session prefs, without going through the
     * view model.
     */
    override fun onFaceIdChanged(enabled: Boolean) = sessionManager.setFingerprintEnabled(enabled)
    override fun onNotificationsChanged(enabled: Boolean) = onNotificationsToggled(enabled)
    override fun onContacts() = onContactsClicked()
    /**
     * Several menu callbacks point to targets under other names, as written. onAbout opens the
     * privacy policy, onPaymentType promotions, onAboutCountry the terms, onSupport the login
     * flow, onFaq contact us, and onPlaceholder the license.
     */
    override fun onAbout() = onPrivacyPolicyClicked()
    override fun onRateApp() = openStorePage()
    override fun onCareers() = mainViewModel.openCareers()
    override fun onFaq() = mainViewModel.openContactUs()
    override fun onGameRules() = mainViewModel.openGameRules()
    override fun onGdpr() = mainViewModel.openGdpr()
    override fun onPaymentType() = onPromotionsClicked()
    override fun onAboutCountry() = onTermsClicked()
    override fun onResponsibleGambling() = onResponsibleGamingClicked()
    override fun onSupport() = onLoginClicked()
    override fun onLogout() = onLogoutClicked()
    override fun onPlaceholder() = mainViewModel.openLicense()
    override fun onHelp() = onHelpClicked()
    override fun onVersion() = menuAppVersionClicked()

    /**
     * Every emission of chatOpenedFlow starts the chatbot, whatever its Boolean value.
     * collectLatest cancels a previous emission's handling if a new one arrives before it
     * finishes.
     */
    private class ChatbotStateCollector(
        private val activity: MainActivity
    ) {

        suspend operator fun invoke() {
            // A new collector object is created for each emission.
            activity.paymentManager.startChatbotFlow().collectLatest { isChatbotVisible ->
                BooleanCollector(activity).onBooleanEmitted(isChatbotVisible)
            }
        }

        private class BooleanCollector(
            private val activity: MainActivity
        ) {

            /**
             * Switches to Main because starting the chatbot touches the activity.
             */
            suspend fun onBooleanEmitted(isChatbotVisible: Boolean) {
                withContext(Dispatchers.Main) {
                    ChatbotStarter(activity).start()
                }
            }

            private class ChatbotStarter(
                private val activity: MainActivity
            ) {

                /**
                 * First hands null to onMessageCounterChanged, then starts YMChat.
                 */
                suspend fun start() {
                    // Runs before the start attempt, so it happens even if starting fails.
                    activity.paymentManager.setChatbotRequest(null)
                    // Exceptions from startChatbot are printed, not rethrown, so the collection
                    // keeps running for later emissions.
                    try {
                        activity.getKoin().get<YMChat>().startChatbot(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Each tokenFlow value opens the chat web view; collectLatest drops a value whose handling has
     * not finished when the next arrives.
     */
    private class StringFlowCollector(
        private val activity: MainActivity
    ) {

        suspend operator fun invoke() {
            // The flow comes from chatService through the paymentManager alias.
            activity.paymentManager.chatWebViewFlow().collectLatest { botId ->
                StringCollector(activity).invoke(botId)
            }
        }

        private class StringCollector(
            private val activity: MainActivity
        ) {

            suspend operator fun invoke(botId: String) = activity.openChatWebViewFrom(
                chatbotID = botId
            )
        }
    }

    /**
     * Each messageCountFlow value updates the chat badge through setChatButtonValue.
     */
    private class IntFlowCollector(
        private val activity: MainActivity
    ) {

        suspend operator fun invoke() {
            // Collected only while STARTED, because setObservers wraps it in repeatOnLifecycle.
            activity.paymentManager.chatUpdateFlow().collectLatest { sportId ->
                IntCollector(activity).invoke(sportId)
            }
        }

        private class IntCollector(
            private val activity: MainActivity
        ) {

            suspend operator fun invoke(sportId: Int) = activity.updateChatFrom(
                sportId = sportId
            )
        }
    }

    // Hidden debug commands typed into the field toggle settings; any other text is passed on.
    private class DebugCommandListener(
        private val editText: EditText,
        private val activity: MainActivity
    ): (String) -> Unit {

        /**
         * Runs with the field's text. Four exact strings change a setting and show a restart
         * message; any other text, including an empty one, is passed to the search filter.
         */
        override fun invoke(debugCommand: String) {
            // An empty string removes the end drawable and any other text shows ic_close, which is
            // the drawable onSearchTouch measures for the clear zone.
            editText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (debugCommand == "") 0 else R.drawable.ic_close, 0
            )
            // Matches must be exact. "@native_logger=true" enables logging, but
            // "@native_logger=TRUE" is sent to the filter like any other query.
            when (debugCommand) {
                "@native_logger=false" -> {
                    activity.sportsTracker.setNativeLoggerEnabled(false)
                    activity.binding.root.showMessage("Logger disabled.\nPlease restart the app.")
                }
                "@automatized_testing=false" -> {
                    activity.sessionManager.setAutomatizedTestingEnabled(false)
                    activity.binding.root.showMessage("Automatized testing app disabled.\nPlease restart the app.")
                }
                "@native_logger=true" -> {
                    activity.sportsTracker.setNativeLoggerEnabled(true)
                    activity.binding.root.showMessage("Logger enabled.\nPlease restart the app.")
                }
                "@automatized_testing=true" -> {
                    activity.sessionManager.setAutomatizedTestingEnabled(true)
                    activity.binding.root.showMessage("Automatized testing app enabled.\nPlease restart the app.")
                }
                else -> activity.notificationService.onQueryChanged(debugCommand)
            }
        }
    }
}

// The names MainActivity calls members of other classes by.
private fun SessionManager.isLoggedIn() = isLoggedPrefs
/**
 * Each of these private extensions only renames a member of the receiving class, for use within
 * this file.
 */
private fun SessionManager.setLoggedIn(loggedIn: Boolean) = setLoggedPrefs(loggedIn)
private fun SessionManager.isBalanceHidden() = hideBalance
/**
 * The chat-session flag used throughout this activity is the prefs' setShowYellowAiWelcomeMessage.
 */
private fun SessionManager.setChatSessionActive(active: Boolean) = setShowYellowAiWelcomeMessage(active)
/**
 * Called by dispatchTouchEvent on every touch.
 */
private fun SessionManager.resetInactivityTimer() = setMillisFromLastAction()
private fun SessionManager.setAutomatizedTestingEnabled(enabled: Boolean) = setAutomatizedTesting(enabled)
private fun ChatService.register() = resendChatCount()
private fun ChatService.startChatbotFlow() = chatOpenedFlow
/**
 * Used by ChatbotStarter with null before starting the chatbot.
 */
private fun ChatService.setChatbotRequest(count: Int?) = onMessageCounterChanged(count)
private fun ChatService.chatWebViewFlow() = tokenFlow
/**
 * The source of the badge counts collected by IntFlowCollector.
 */
private fun ChatService.chatUpdateFlow() = messageCountFlow
private fun InactivityTracker.setNativeLoggerEnabled(enabled: Boolean) = setLogEnabled(enabled)
private fun SearchViewModel.onQueryChanged(query: String) = filter(query)
private val BonusManager.events get() = bonusEvents
private fun BonusManager.refresh() = fetchBonusMessagesOnStartup()
private val LanguageManager.language get() = selectedLanguage
private val ExternalLinkHandler.links get() = uriEvents
/**
 * A getter, so every tabs access, such as each index in findTabByMenuItem, calls
 * getNavigationItems again.
 */
private val TabRepository.tabs get() = getNavigationItems()
/**
 * The block runs whenever showMenu invokes it; both setupNavigation and onActivityResult use it to
 * show the chat button.
 */
private fun TabRepository.onTabsLoaded(block: () -> Unit) = showMenu(block)
/**
 * The suspend callbacks are passed unchanged to updateLanguages; menuAppVersionClicked calls this
 * from the IO scope.
 */
private suspend fun TabRepository.toggleDebugTabs(
    onLanguage: suspend (app.config3.Language) -> Unit,
    onLanguages: suspend (List<app.config3.Language>) -> Unit
) = updateLanguages(onLanguage, onLanguages)
/**
 * Lets observers ask for an event's content through the take() of SingleUse.
 */
private fun <T> SingleUse<T>.getContentIfNotHandled() = take()
