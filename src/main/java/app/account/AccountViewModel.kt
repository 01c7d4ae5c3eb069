/*
 * Serves an account screen by turning menu-item clicks into one-shot navigation events for the
 * view. Each click is logged to analytics. A deposit-scan click then posts its destination
 * directly. Any other click resolves a menu type from the configured menu, asks the client service
 * for a URL, and posts a destination carrying that URL. The isNavigating flag, shared by the click
 * handler and the URL request, makes later clicks ignored until the request finishes. Logout and
 * refresh delegate to the chat session on the main dispatcher.
 */
package app.account

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.client.ClientService
import app.config.AppConfig
import app.data.ClientEntity
import app.data.MenuItem2
import app.extensions.SingleUse
import app.extensions.findByName
import app.extensions.handleResult
import app.extensions.postOrSetValue
import app.prefs.UserDataPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.ChatSession

class AccountViewModel(
    private val clientManager: ChatSession,
    private val clientService: ClientService,
    private val configurationRepository: AppConfig
) : ViewModel(), KoinComponent {
    companion object {}

    val navigationEvents = MutableLiveData<SingleUse<AccountDestination>>()

    /**
     * Set before the URL request and cleared on both its success and error paths; while true,
     * clicks are still logged but cause no navigation.
     */
    var isNavigating = false

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var currentClient: LiveData<ClientEntity> = clientManager.observeState()
        private set

    val menuItems: List<MenuItem2>? = configurationRepository.getAccountMenu()

    private val userDataPrefs: UserDataPrefs by inject()

    private fun postDepositScan() {
        navigationEvents.value = SingleUse(AccountDestination("DepositScan"))
    }

    private suspend fun openAccountWebView(accountType: String) {
        isNavigating = true

        val result = clientService.getGameUrl(accountType)

        result.handleResult(
            {
                // A response with error text, or one with no URL, posts no event but still clears
                // the flag below.
                if (it.errorText == null) {
                    val navigationUrl = it.urls?.url
                    navigationUrl?.let {
                        navigationEvents.postOrSetValue(
                            SingleUse(
                                AccountDestination(navigationUrl, accountType)
                            )
                        )
                    }
                }
                isNavigating = false
            },
            onError = {
                isNavigating = false
            }
        )
    }

    fun onAccountItemClicked(name: String) = viewModelScope.launch(Dispatchers.Main) {
        val accountType = name

        AnalyticsTracker.logEvent(
            "account_interaction",
            Bundle().apply { putString("account_interaction", accountType) }
        )

        clearInteraction(accountType)

        // Checked only after logging and tracking, so ignored clicks still reach analytics.
        if (isNavigating) return@launch

        if (accountType == "DepositScan") {
            postDepositScan()
        } else {
            // "DepositButton" is looked up as the "Deposit" menu entry; every other name is looked
            // up unchanged.
            val type = if (accountType == "DepositButton") "Deposit" else accountType

            // A null menu or an unmatched name falls back to an empty menu type, and the URL
            // request still runs with it.
            val menuType = menuItems?.findByName(type)?.menuType ?: ""

            openAccountWebView(menuType)
        }
    }

    fun clearInteraction(key: String) {
        AnalyticsTracker.trackAccountInteraction(key)
    }

    fun logout() = viewModelScope.launch(Dispatchers.Main) {
        AnalyticsTracker.logEvent("logged_out")
        clientManager.clearSession()
    }

    fun refreshClient(callback: ChatSession.KeepAliveCallback?) =
        viewModelScope.launch(Dispatchers.Main) {
            // The status refresh is called before keep-alive within the same coroutine.
            clientManager.refreshClientStatus()
            clientManager.keepAlive(callback)
        }
}
