/*
 * Loads bonus messages from the chat session and turns them into one-shot navigation events. It
 * also reports whether accepting or declining a bonus succeeded. Every fetch and submit runs on
 * the IO dispatcher inside viewModelScope. Fetched lists go through postMessages, which emits only
 * when the list has items. The startup fetch is additionally gated by startupPending and by
 * whether the observed session state has a value yet.
 */
package app.bonus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.ClientService
import app.extensions.SingleUse
import app.extensions.handleResult
import app.extensions.postOrSetValue
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.ChatSession

class BonusMessagesViewModel(
    val clientService: ClientService,
    val clientManager: ChatSession,
    val dataPersistence: UserDataPrefs
) : ViewModel() {

    var bonusState = clientManager.observeState()
        private set
    var decisionSubmitted = MutableLiveData<Boolean>()
        private set
    var bonusEvents: MutableLiveData<SingleUse<BonusUiState>> = MutableLiveData()
        private set
    /**
     * Cleared once the startup fetch claims it; the public setter lets callers re-arm it.
     */
    var startupPending = true

    private fun postMessages(list: List<BonusItem>) {
        // An empty list produces no event, so the dialog is never requested with nothing to show.
        if (list.isNotEmpty()) {
            bonusEvents.postOrSetValue(SingleUse(BonusUiState.NavigateToBonusDialog(list)))
        }
    }

    fun fetchBonusMessages() = viewModelScope.launch(Dispatchers.IO) {
        val user = dataPersistence.isLoggedPrefs()
        // When the prefs report no logged-in user, nothing is fetched and no event is posted.
        if (!user) return@launch
        val result = clientManager.fetchGames()
        result.handleResult { list -> postMessages(list) }
    }

    fun fetchBonusMessagesOnStartup() = viewModelScope.launch(Dispatchers.IO) {
        // Until the observed state has a value, the startup fetch is deferred: the flag stays true
        // so a later call can still claim it.
        if (bonusState.value == null) {
            startupPending = true
            return@launch
        }
        // The startup fetch runs at most once; the flag is cleared before the fetch, so a call
        // while it runs returns here.
        val claimed = synchronized(this@BonusMessagesViewModel) {
            // `also` returns the old value, then clears it: the first claim reads true and leaves
            // false, so later calls read false.
            startupPending.also { startupPending = false }
        }
        if (claimed.not()) return@launch
        val result = clientManager.fetchGames()
        result.handleResult { postMessages(it) }
    }

    fun submitBonusDecision(
        accept: Boolean,
        bonusIdentifier: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        // Both outcomes post to decisionSubmitted, true on success and false on error, so an
        // observer gets an answer either way.
        clientService.submitBonusDecision(accept, bonusIdentifier).handleResult(
            onSuccess = { decisionSubmitted.postOrSetValue(true) },
            onError = { decisionSubmitted.postOrSetValue(false) }
        )
    }
}
