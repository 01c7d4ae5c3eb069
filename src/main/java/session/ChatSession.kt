/*
 * Declares the contract for a client session: login and user lookup, client status refresh,
 * keep-alive, clearing, and chat startup, all as suspend functions. It also exposes observable
 * client state and timer commands through a0_2. Callers receive progress through ChatListener
 * callbacks and expiry through KeepAliveCallback.
 */
package session

import androidx.lifecycle.MutableLiveData as a0_2
import app.data.ClientEntity
import app.request.InitiateDocumentBody
import app.request.LoginBody
import app.result.ApiResult
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.ErrorUrlsResponse

interface ChatSession {
    val token: String?
    val userId: Long?
    fun getCredentials(): LoginBody?

    fun cancel()
    /**
     * Returns a mutable holder, so a caller can both observe and post ClientEntity values.
     */
    fun observeState(): a0_2<ClientEntity>
    fun observeTimerCommands(): a0_2<TimerCommand>
    fun setPaused(paused: Boolean)
    fun stopAllTimers()

    suspend fun clearSession()
    suspend fun doAfterLogin(listener: ChatListener? = null)
    suspend fun fetchClientStatus(body: InitiateDocumentBody): ApiResult<DocumentUploadResponse>
    suspend fun fetchGames(): ApiResult<List<BonusItem>>
    suspend fun fetchUser(username: String): ApiResult<ErrorUrlsResponse>
    suspend fun keepAlive(callback: KeepAliveCallback? = null)
    suspend fun login(username: String): ApiResult<ErrorUrlsResponse>
    /**
     * Both callbacks default to null, so callers may leave them out.
     */
    suspend fun refreshClientStatus(listener: ChatListener? = null, keepAliveCallback: KeepAliveCallback? = null)
    suspend fun startChat(credentials: LoginBody, autoLogin: Boolean, listener: ChatListener)

    interface ChatListener {
        fun onClosed()
        fun onConnected()
        fun onDisconnected()
        fun onEvent(event: String, payload: String)
        fun onLoginSuccess()
        fun onReady()
        fun onStatusChanged(status: LoginBody, ready: Boolean)
        fun onTokenReceived(token: String)
    }

    interface KeepAliveCallback {
        /**
         * Declared suspend, so it can be invoked only from a coroutine and the handler may itself
         * suspend.
         */
        suspend fun sessionExpired()
    }

    /**
     * The values sent through observeTimerCommands to start or stop a timer.
     */
    enum class TimerCommand {
        START_TIMER,
        STOP_TIMER
    }
}
