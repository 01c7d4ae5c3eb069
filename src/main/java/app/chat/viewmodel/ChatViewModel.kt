/*
 * Holds chat entry state and publishes it through shared flows with no replay, so values emitted
 * before a collector subscribes are lost. Construction registers the view model as the
 * ChatLocalSource listener and starts a token request, and counter updates then arrive via
 * onMessageCounterChanged, are stored in UserDataPrefs and re-emitted. openChat picks one of three
 * branches from the config and resets the counter in each.
 */
package app.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.chat.ChatRepositoryImpl
import app.client.ClientService
import app.config.AppConfig
import app.prefs.UserDataPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ChatViewModel(
    private val dataPersistence: UserDataPrefs,
    private val clientService: ClientService,
    private val chatRepositoryImpl: ChatRepositoryImpl,
    private val tcpOpenApi: ChatLocalSource,
    private val configurationRepository: AppConfig
) : ViewModel(), ChatLocalSource.Listener {

    val tokenFlow = MutableSharedFlow<String>()
    val messageCountFlow = MutableSharedFlow<Int>()
    val chatOpenedFlow = MutableSharedFlow<Boolean>()
    val botVisibleFlow = MutableSharedFlow<Boolean>()
    val chatEnabledFlow = MutableSharedFlow<Boolean>()

    /**
     * Both toggled flags start true, so the first openChat in the ymChat branch emits false.
     */
    var isChatOpened = true
    var isBotVisible = true

    init {
        tcpOpenApi.registerListener(this)
        fetchChatToken()
    }

    /**
     * A null count is stored as 0, and the emitted value is read back from prefs rather than taken
     * from i.
     */
    override fun onMessageCounterChanged(i: Int?) {
        dataPersistence.setChatMessageCounter(i ?: 0)
        viewModelScope.launch { messageCountFlow.emit(dataPersistence.getChatMessageCounter()) }
    }

    fun fetchChatToken() {
        viewModelScope.launch {
            clientService.getChatToken(tcpOpenApi)
        }
    }

    /**
     * The Yellow.ai chat check comes before the chat-enabled check. Every branch resets the
     * counter to 0.
     */
    fun openChat() = viewModelScope.launch(Dispatchers.IO) {
            AnalyticsTracker.logEvent("chat_started")
            when {
                configurationRepository.isYmChatEnabled() -> {
                    isChatOpened = !isChatOpened
                    // Runs as a separate coroutine, so its emission is not ordered with the
                    // chatOpenedFlow emission below.
                    viewModelScope.launch(Dispatchers.IO) { chatEnabledFlow.emit(dataPersistence.getShowYellowAiWelcomeMessage()) }
                    chatOpenedFlow.emit(isChatOpened)
                    onMessageCounterChanged(null)
                }

                !configurationRepository.isChatTurnedOn() -> {
                    onMessageCounterChanged(null)
                }

                else -> {
                    // A null URL emits nothing but still resets the counter.
                    val url = chatRepositoryImpl.getChatWebViewUrl()
                    if (url != null)
                       tokenFlow.emit(url)
                    onMessageCounterChanged(null)
                }
            }
        }

    fun reloadChatBot() =
        viewModelScope.launch(Dispatchers.IO) {
            isBotVisible = !isBotVisible
            botVisibleFlow.emit(isBotVisible)
        }

    /**
     * Stores 0 without emitting to messageCountFlow.
     */
    fun clearChatCount() = dataPersistence.setChatMessageCounter(0)

    fun resendChatCount(){
        viewModelScope.launch { messageCountFlow.emit(dataPersistence.getChatMessageCounter()) }
    }
    fun reconnectTcp() = tcpOpenApi.reconnect()

}
