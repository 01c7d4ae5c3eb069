/*
 * Turns main-screen menu actions into LiveData events for navigation, web views, leaderboard URLs
 * and logged-time resets, and exposes a StateFlow that flips on each deep-link check. Actions that
 * only need a configured URL post at once. Those that need the session launch a coroutine on the
 * IO dispatcher, call ChatSession or ClientService, and post through handleResult. Notification
 * and timer state lives in UserDataPrefs: sportSwitch picks the login route, and
 * lastTimeDialogShown drives the hourly reset signal. The members from userInfo onward give the
 * main screen other names for the same fields and methods.
 */
package fortuna.vegas.android.presentation.main

import app.analytics.AnalyticsTracker
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver as d_2
import androidx.lifecycle.viewModelScope
import app.client.ClientService
import app.client.RestService
import browser.BrowserHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import app.config.AppConfig
import app.data.ClientEntity
import app.extensions.SingleUse
import app.extensions.findByName
import app.extensions.handleResult
import app.extensions.postOrSetValue
import kotlinx.coroutines.Dispatchers
import app.game.GameHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.NavigationEvent
import app.prefs.UserDataPrefs
import session.ChatSession
import webview.WebViewData

class MainViewModel(private val dataPersistence: UserDataPrefs, private val clientManager: ChatSession,
        private val clientService: ClientService, private val configurationRepository: AppConfig,
        private val restService: RestService, private val browserHelper: BrowserHelper,
        val gameHelper: GameHelper) : ViewModel(), d_2 {

    /**
     * Both this field and menuLiveData come from observeState; userInfo and accountInfo each read
     * one of them.
     */
    val menuState: MutableLiveData<ClientEntity> = clientManager.observeState()
    val navigationEvents = MutableLiveData<SingleUse<NavigationEvent>>()
    val clientStatus: MutableLiveData<ChatSession.TimerCommand> = clientManager.observeTimerCommands()
    val menuLiveData: LiveData<ClientEntity> = clientManager.observeState()
    /**
     * Posted by the confirm action that syncLeaderboardTimer registers, and set to null by
     * clearRglEvents.
     */
    val resetEvents = MutableLiveData<Unit>()
    val webViewEvents = MutableLiveData<WebViewData>()
    val leaderboardUrlEvents = MutableLiveData<String>()
    /**
     * StateFlow skips a value equal to the current one, so checkDeepLink flips the value instead
     * of setting it. Each call then reaches collectors, and only the change carries meaning.
     */
    val deepLinkToggle =  MutableStateFlow(false)

    /**
     * Both branches use the same topic. The listener runs when the task completes, whatever its
     * outcome.
     */
    private fun updateTopicSubscription(subscribe: Boolean) {

        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + "vaos.sk.mkt").addOnCompleteListener {
                Log.d("topicSubscribe", "subscribeToTopic succes")
            }
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/" + "vaos.sk.mkt").addOnCompleteListener {
                Log.d("topicSubscribe", "unsubscribeFromTopic succes")
            }
        }
    }

    /**
     * isInternal is passed unchanged into the posted WebViewData.
     */
    fun getRgl(isInternal: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no "Rgl" menu item configured, nothing is posted. A response without a URL
            // still posts an empty URL, and errors are ignored.
            val rglMenuType = configurationRepository.accountMenu?.findByName("Rgl")?.menuType ?: return@launch

            clientManager.fetchUser(rglMenuType).handleResult({
                webViewEvents.postOrSetValue(WebViewData(it.urls?.url ?: "", isInternal))
            }, onError = {})
        }
    }

    /**
     * The analytics event is logged before the session is cleared, on the IO dispatcher.
     */
    fun logout() = viewModelScope.launch(Dispatchers.IO) {
        AnalyticsTracker.logEvent("menu_click_logout")
        clientManager.clearSession()
    }

    /**
     * Posts AccountWebView only when the response has no errorText. A response without a URL
     * navigates with an empty string. postValue is used because callers run this on the IO
     * dispatcher.
     */
    private suspend fun openAccountWebView(menuType: String) {
        clientManager.login(menuType).handleResult({
            if (it.errorText == null) {
                navigationEvents.postValue(SingleUse(NavigationEvent.AccountWebView(it.urls?.url ?: "")))
            }
        })
    }

    fun openTerms() {
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.aboutCountryUrl)))
    }

    fun openCareers() {
        AnalyticsTracker.logEvent("menu_click_careers")
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.careersUrl)))
    }

    fun openContactUs() {
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.faqHelpUrl)))
    }

    fun openGdpr() {
        AnalyticsTracker.logEvent("gdpr")
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.gdprUrl)))
    }

    fun openLicense() {
        // If the footer links are missing or have no "licence" key, the Page event carries an
        // empty string.
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Page(configurationRepository.footerLinks?.get("licence") ?: "")))
    }

    fun openHelp() {
        AnalyticsTracker.logEvent("menu_click_help")
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.helpPageUrl)))
    }

    fun openExternalBrowser() {
        browserHelper.open(configurationRepository.lottoUrl, true)
    }

    fun openPromotions() {
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.paymentTypesUrl)))
    }

    fun openLoyalty() {
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.privacyPolicyUrl)))
    }

    fun openResponsibleGaming() {
        AnalyticsTracker.logEvent("menu_click_responsible_gaming")
        navigationEvents.postOrSetValue(
            SingleUse(
                NavigationEvent.Url(
                    configurationRepository.responsibleGamblingUrl
                )
            )
        )
    }

    fun openResponsibleGamingLimits() = viewModelScope.launch(Dispatchers.IO) {
        // Unlike getRgl, a missing menu item does not stop here. The login is attempted with an
        // empty menu type.
        val rglMenuType = configurationRepository.accountMenu?.findByName("ResponsibleGaming")?.menuType ?: ""
        openAccountWebView(rglMenuType)
    }

    fun openExternalPage() {
        browserHelper.open(configurationRepository.virtualUrl, true)
    }

    /**
     * Runs play on the IO dispatcher. playGame below calls launch on the caller's thread and
     * accepts a null urlType.
     */
    fun playGameClicked(urlType: String, gameCode: String, gameId: String, gameName: String) = viewModelScope.launch(Dispatchers.IO) {
        gameHelper.play(urlType, gameCode, gameId, gameName)
    }

    /**
     * With no callback, as from refreshUserInfo and refreshBalance, the session refresh gets null.
     */
    fun refreshClientStatus(callback: ChatSession.KeepAliveCallback? = null) = viewModelScope.launch(Dispatchers.IO) {
        clientManager.refreshClientStatus(keepAliveCallback = callback)
    }

    /**
     * sportSwitch is the flag routeByLoginState reads. disableNotifications clears it.
     */
    fun enableNotifications() {
        dataPersistence.sportSwitch = true
    }

    /**
     * The preference is stored first. The topic change, the REST call with the stored token and
     * username, and the analytics event follow, in that order.
     */
    fun setNotifications(notificationsToggle: Boolean) = viewModelScope.launch(Dispatchers.IO) {

        dataPersistence.notificationEnabled = notificationsToggle

        updateTopicSubscription(notificationsToggle)
        restService.setNotifications(dataPersistence.firebaseToken, notificationsToggle, "android", "VEGAS", dataPersistence.usernamePrefs)
        AnalyticsTracker.logEvent(if (notificationsToggle) "menu_click_notifications_enable" else "menu_click_notifications_disable")
    }

    fun disableNotifications() {
        dataPersistence.sportSwitch = false
    }

    /**
     * postValue queues the event for the main thread, so this may be called from any thread.
     */
    fun routeByLoginState() {
        if (dataPersistence.sportSwitch) {
            navigationEvents.postValue(SingleUse(NavigationEvent.LoggedIn))
        } else {
            navigationEvents.postValue(SingleUse(NavigationEvent.LoggedOut))
        }
    }

    /**
     * Only stops the session's timers. Nothing is fetched.
     */
    fun refreshClient() {
        clientManager.stopAllTimers()
    }

    fun changeFavoriteStatus(gameId: String, isFavorite: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        gameHelper.setFavoriteGame(gameId, isFavorite)
    }

    fun checkDeepLink() {

        viewModelScope.launch {
            deepLinkToggle.emit(deepLinkToggle.value.not())
        }

    }

    /**
     * Registers an action that runs on each confirmation. Example: stored -2 at now=1000 stores
     * 1000 and posts nothing. A later run at 4600 gives 4600-1000=3600, which is at least 3600, so
     * a reset is posted. The stored time is not updated after posting, so later runs post again
     * until resetLeaderboardTimestamp sets -2.
     */
    fun syncLeaderboardTimer() {
        configurationRepository.setOnConfirmAction {
            val useUserId = clientManager.userId
            // Epoch seconds, matching the 3600-second threshold below.
            val currentTime = System.currentTimeMillis() / 1000

            // -2 marks a reset timestamp: start counting from now
            if (dataPersistence.lastTimeDialogShown == -2L) {
                dataPersistence.lastTimeDialogShown = currentTime
            } else {

                // With no user id, a -1 or set timestamp is left as is and nothing is posted.
                val userId = useUserId?.toLong() ?: return@setOnConfirmAction

                // -1 means no timestamp stored yet: take the client's value
                if (dataPersistence.lastTimeDialogShown == -1L) {
                    // Example: stored -1, userId 500, now 4200 stores 500. Then 4200-500=3700, so
                    // a reset is posted on this same run.
                    dataPersistence.lastTimeDialogShown = userId
                }

                if ((currentTime - dataPersistence.lastTimeDialogShown) >= 3600) {
                    resetEvents.postOrSetValue(Unit)
                }
            }
        }
    }

    fun resetLeaderboardTimestamp() {
        dataPersistence.lastTimeDialogShown = -2L
    }

    fun clearRglEvents() {
        // Assigning value directly must happen on the main thread, unlike the postOrSetValue calls
        // elsewhere.
        resetEvents.value = null
    }

    fun playGame(urlType: String?, gameCode: String, gameId: String, gameName: String) {
        gameHelper.launch(urlType, gameCode, gameId, gameName)
    }

    fun clearGameSession() {
        gameHelper.resetState()
    }

    /**
     * When logged out, the configured leaderboard URL is posted without a request. When logged in,
     * a success with errorText or without a URL posts nothing. An error falls back to the
     * configured URL and adds a Crashlytics log entry.
     */
    fun getLeaderBoardUrl() = viewModelScope.launch(Dispatchers.IO) {
        if (!dataPersistence.isLoggedPrefs) {
            leaderboardUrlEvents.postOrSetValue(configurationRepository.leaderboardUrl)
        } else {
            clientService.getGameUrl("vegas_leaderboard").handleResult(
                onSuccess = {
                    if (it.errorText ==  null) {
                        it.urls?.url?.let { url ->
                            leaderboardUrlEvents.postOrSetValue(url)
                        }
                    }
                },
                onError = {
                    leaderboardUrlEvents.postOrSetValue(configurationRepository.leaderboardUrl)
                    FirebaseCrashlytics.getInstance().log("vegas_leaderboard")
                }
            )
        }
    }

    // The names the main screen uses for the members above.
    val userInfo: LiveData<ClientEntity> get() = menuState
    val accountInfo: LiveData<ClientEntity> get() = menuLiveData
    val navigationEvent: LiveData<SingleUse<NavigationEvent>> get() = navigationEvents
    val timerState: LiveData<ChatSession.TimerCommand> get() = clientStatus
    val rglRequest: LiveData<WebViewData> get() = webViewEvents
    /**
     * Despite the name, this exposes the leaderboard URLs, while rglRequest carries the
     * WebViewData from getRgl.
     */
    val webViewUrl: LiveData<String> get() = leaderboardUrlEvents
    val loggedTimeInfo: LiveData<Unit> get() = resetEvents

    fun openLotteries() = openExternalBrowser()
    fun openVirtuals() = openExternalPage()
    fun openLeaderboard() = getLeaderBoardUrl()
    /**
     * Routes to LoggedIn or LoggedOut by sportSwitch, not by the session.
     */
    fun openSportsBook() = routeByLoginState()
    fun openPrivacyPolicy() = openLoyalty()
    fun openLimitSettings() = openResponsibleGamingLimits()
    fun refreshUserInfo() {
        refreshClientStatus()
    }
    fun refreshBalance() = refreshClientStatus()
    fun setSessionCallback(callback: ChatSession.KeepAliveCallback) = refreshClientStatus(callback)
    /**
     * Stops the timers only, through refreshClient.
     */
    fun stopTimers() = refreshClient()
    fun setNotificationsEnabled(enabled: Boolean) = setNotifications(enabled)
    fun launchGame(urlType: String, gameCode: String, gameId: String, gameName: String) =
        playGameClicked(urlType, gameCode, gameId, gameName)
    fun launchGameFromLink(urlType: String?, gameCode: String, gameId: String, gameName: String) =
        playGame(urlType, gameCode, gameId, gameName)
    fun setFavourite(gameId: String, isFavourite: Boolean) = changeFavoriteStatus(gameId, isFavourite)
    /**
     * This and retryGameLaunch both reset the GameHelper state.
     */
    fun resetGameLaunchState() = clearGameSession()
    fun retryGameLaunch() = clearGameSession()

    /** The logged-time info was shown: the next one comes an hour from now. */
    fun onLoggedTimeInfoShown() {
        // Clearing first replaces the stored Unit, so an observer attached later does not receive
        // the old signal.
        clearRglEvents()
        resetLeaderboardTimestamp()
    }

    fun openGameRules() {
        navigationEvents.postOrSetValue(SingleUse(NavigationEvent.Url(configurationRepository.getGameRulesUrl())))
    }

    /**
     * Each name is looked up in the config's account menu. A name that is not found logs in with
     * an empty menu type, as openResponsibleGamingLimits does.
     */
    fun openDeposit() = openAccountPage("Deposit")
    fun openWithdrawal() = openAccountPage("Withdrawal")
    fun openTransactions() = openAccountPage("Transactions")
    fun openBonuses() = openAccountPage("Bonuses")
    fun openMessages() = openAccountPage("Messages")
    fun openSettings() = openAccountPage("Status")

    /** The account page named [name] in the account menu of the config. */
    private fun openAccountPage(name: String) = viewModelScope.launch(Dispatchers.IO) {
        openAccountWebView(configurationRepository.accountMenu?.findByName(name)?.menuType ?: "")
    }
}
