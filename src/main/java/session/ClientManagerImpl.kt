package session

import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.ChatLocalSource
import app.chat.viewmodel.ChatViewModel
import app.client.ClientService
import app.client.PasService
import app.client.RestService
import app.config.AppConfig
import app.data.ClientEntity
import app.extensions.handleResult
import app.game.GameHelper
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import app.request.InitiateDocumentBody
import app.request.LoginBody
import app.result.ApiResult
import biometric.BiometricHelper
import client.ClientRepository
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.ErrorUrlsResponse
import fortuna.vegas.android.data.model.retrofit.response.LoginResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player's session: login and the steps after it, the client status, the keep-alive timer,
 * expiry and logout.
 *
 * A login answers its listener on the main thread, with one of:
 * - onEvent(tcUrl, tcVersion): the terms and conditions must be accepted first;
 * - onTokenReceived(message): a message for the player, which stops the login there;
 * - onConnected(): not logged in, but the account is known (betsysId): the phone number must be
 *   verified first;
 * - onReady(): not logged in: wrong credentials;
 * - onStatusChanged(credentials, rememberMe): logged in, the credentials may be saved; then
 *   onLoginSuccess() when the password must be changed, else onDisconnected() once the client
 *   status is loaded: the login is done;
 * - onClosed(): the server could not be reached or refused the call.
 */
class ClientManagerImpl(
    private val restService: RestService,
    private val clientService: ClientService,
    private val clientRepository: ClientRepository,
    private val dataPersistence: UserDataPrefs,
    private val gamesRepository: GamesRepository,
    private val pasService: PasService,
    private val gameHelper: GameHelper,
    private val biometricHelper: BiometricHelper,
    private val chatLocalSource: ChatLocalSource,
    private val contentResolver: ContentResolver,
    private val chatViewModel: ChatViewModel,
    private val appConfig: AppConfig
) : ChatSession {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val state = MutableLiveData<ClientEntity>()
    private val timerCommands = MutableLiveData<ChatSession.TimerCommand>()

    private var loginJob: Job? = null
    private var keepAliveJob: Job? = null

    /**
     * The body of the last login, sent again to log out.
     */
    private var loginBody: LoginBody? = null

    init {
        // A session kept from an earlier start goes on: its client is shown and kept alive.
        scope.launch {
            clientRepository.getClient()?.let { state.postValue(it) }
            if (dataPersistence.isLoggedPrefs) startTimers()
        }
    }

    override val token: String?
        get() = dataPersistence.loginToken.ifEmpty { null }

    /**
     * The start of the session in seconds, null when logged out.
     */
    override val userId: Long?
        get() = clientService.lastActivityTime

    /**
     * The saved credentials, the password decrypted; null when there are none or they can't be
     * read.
     */
    override fun getCredentials(): LoginBody? {
        val password = dataPersistence.vegasPassword ?: return null
        val iv = dataPersistence.vegasKeyPassword ?: return null
        if (dataPersistence.usernamePrefs.isEmpty() || password.isEmpty()) return null
        return try {
            LoginBody(dataPersistence.usernamePrefs, biometricHelper.decrypt(password, iv))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stops a login in progress: its listener hears nothing more.
     */
    override fun cancel() {
        loginJob?.cancel()
    }

    override fun observeState(): MutableLiveData<ClientEntity> = state

    override fun observeTimerCommands(): MutableLiveData<ChatSession.TimerCommand> = timerCommands

    /**
     * Keeps the player logged in between starts of the app.
     */
    override fun setPaused(paused: Boolean) {
        dataPersistence.setKeepLoggedIn(paused)
    }

    override fun stopAllTimers() {
        keepAliveJob?.cancel()
        keepAliveJob = null
        timerCommands.postValue(ChatSession.TimerCommand.STOP_TIMER)
    }

    override suspend fun clearSession() {
        pasService.logout()
        pasService.token = ""
        clientService.logout(loginBody ?: LoginBody(dataPersistence.loggedInUserName.orEmpty(), ""))
        loginBody = null
        clientService.clearSession()
        clientRepository.clearClient()
        gamesRepository.clearAllFavoriteGames()
        dataPersistence.saveLoginToken("")
        dataPersistence.setLoggedInUserName(null)
        state.postValue(null)
        chatViewModel.clearChatCount()
        chatLocalSource.reconnect()
        // Last, since the keep-alive loop itself may be the caller.
        stopAllTimers()
    }

    /**
     * Starts the session after a login: its time, the cookies for the pages and the game
     * provider, the timers and the favourites; then loads the client status.
     */
    override suspend fun doAfterLogin(listener: ChatSession.ChatListener?) {
        dataPersistence.setLoggedPrefs(true)
        clientService.setSessionTimestamp(System.currentTimeMillis())
        clientService.sendCookieRequest()
        dataPersistence.saveLoginToken(clientService.ptTmpToken)
        loginBody?.let { dataPersistence.setLoggedInUserName(it.username) }
        startTimers()
        gameHelper.refreshFavoriteGames()
        refreshClientStatus(listener)
    }

    override suspend fun fetchClientStatus(body: InitiateDocumentBody): ApiResult<DocumentUploadResponse> =
        clientService.initiateDocumentUpload(body)

    /**
     * The bonus messages waiting for the player.
     */
    override suspend fun fetchGames(): ApiResult<List<BonusItem>> =
        when (val result = clientService.getBonusMessages()) {
            is ApiResult.Success -> ApiResult.Success(result.value.orEmpty().filterNotNull())
            is ApiResult.HttpError -> result
            is ApiResult.NetworkError -> result
        }

    override suspend fun fetchUser(username: String): ApiResult<ErrorUrlsResponse> = clientService.getRgl(username)

    /**
     * Tells the server the player is still here. A refusal means the session has ended: the
     * callback hears it, or without one the session is cleared.
     */
    override suspend fun keepAlive(callback: ChatSession.KeepAliveCallback?) {
        clientService.keepAlive().handleResult(
            onSuccess = {},
            onHttpError = { _, _ -> if (callback != null) callback.sessionExpired() else clearSession() }
        )
    }

    /**
     * The URL of an account page (by its menu type) for the logged-in player.
     */
    override suspend fun login(username: String): ApiResult<ErrorUrlsResponse> = clientService.getGameUrl(username)

    override suspend fun refreshClientStatus(
        listener: ChatSession.ChatListener?,
        keepAliveCallback: ChatSession.KeepAliveCallback?
    ) {
        if (!dataPersistence.isLoggedPrefs) return
        clientService.clientOverview().handleResult(
            onSuccess = { client ->
                clientRepository.saveClient(client)
                state.postValue(client)
                notify { listener?.onDisconnected() }
            },
            onHttpError = { _, _ -> keepAliveCallback?.sessionExpired() },
            onError = { notify { listener?.onClosed() } }
        )
    }

    override suspend fun startChat(credentials: LoginBody, autoLogin: Boolean, listener: ChatSession.ChatListener) {
        loginJob?.cancel()
        loginJob = scope.launch {
            clientService.login(credentials).handleResult(
                onSuccess = { onLoginResponse(it, credentials, autoLogin, listener) },
                onError = { notify { listener.onClosed() } }
            )
        }
        loginJob?.join()
    }

    private suspend fun onLoginResponse(
        response: LoginResponse,
        credentials: LoginBody,
        autoLogin: Boolean,
        listener: ChatSession.ChatListener
    ) {
        val tcUrl = response.tcUrl
        val playerMessage = response.playerMessage
        if (!tcUrl.isNullOrEmpty()) {
            notify { listener.onEvent(tcUrl, response.tcVersion.orEmpty()) }
            return
        }
        if (!playerMessage.isNullOrEmpty()) {
            notify { listener.onTokenReceived(playerMessage) }
            return
        }
        when {
            !response.logged && response.betsysId > 0 -> notify { listener.onConnected() }
            !response.logged -> notify { listener.onReady() }
            else -> {
                loginBody = credentials
                notify { listener.onStatusChanged(credentials, autoLogin) }
                if (response.passwordChangeRequired) {
                    doAfterLogin(null)
                    notify { listener.onLoginSuccess() }
                } else {
                    doAfterLogin(listener)
                }
            }
        }
    }

    /**
     * Starts the session clock on screen and the keep-alive calls.
     */
    private fun startTimers() {
        timerCommands.postValue(ChatSession.TimerCommand.START_TIMER)
        keepAliveJob?.cancel()
        keepAliveJob = scope.launch {
            while (isActive) {
                delay(KEEP_ALIVE_PERIOD_MILLIS)
                keepAlive(null)
            }
        }
    }

    private suspend fun notify(block: () -> Unit) = withContext(Dispatchers.Main.immediate) { block() }

    companion object {
        private const val KEEP_ALIVE_PERIOD_MILLIS = 60_000L
    }
}
