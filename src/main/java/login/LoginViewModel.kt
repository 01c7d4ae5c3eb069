package login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.chat.viewmodel.ChatLocalSource
import app.client.ClientService
import app.extensions.SingleUse
import app.extensions.UiEvent
import app.extensions.UiEvent.Cancelled
import app.extensions.UiEvent.Closed
import app.extensions.UiEvent.Empty
import app.extensions.UiEvent.Finished
import app.extensions.UiEvent.Loading
import app.extensions.UiEvent.PlayerMessage
import app.extensions.UiEvent.Retry
import app.extensions.UiEvent.Started
import app.extensions.UiEvent.TermsConditionsShown
import app.prefs.UserDataPrefs
import app.request.LoginBody
import biometric.BiometricHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.ChatSession

class LoginViewModel(
    private val dataPersistence: UserDataPrefs,
    private val clientManager: ChatSession,
    private val security: BiometricHelper,
    private val tcpOpenApi: ChatLocalSource,
    private val clientService: ClientService
) : ViewModel() {
    val loginState = MutableLiveData<SingleUse<UiEvent>>()
    private val callback = ClientCallback()

    fun getSavedUsername(): String? {
        return dataPersistence.getLastUsedUsername()
    }

    val isRememberMeEnabled: Boolean
         get() = dataPersistence.isKeepLoggedIn()

    fun login(loginBody: LoginBody, rememberMe: Boolean): Job {
        // This runs on the IO dispatcher. The returned Job lets callers wait for or cancel the
        // start.
        return viewModelScope.launch(Dispatchers.IO) {
            clientManager.startChat(
                loginBody,
                rememberMe,
                callback
            )
        }
    }

    /**
     * Tenta fazer o login do usuário usando as credenciais salvas ou as informadas.
     * @param rememberMe se deve manter o usuário logado
     * @param username o nome de usuário inserido pelo usuário
     * @param password a senha inserida pelo usuário
     */
    fun attemptLogin(rememberMe: Boolean, username: String, password: String) {
        // Empty is emitted first so that the previous event is replaced before any outcome of this
        // attempt.
        loginState.setValue(SingleUse<UiEvent>(Empty))
        var loginBody: LoginBody? = null
        // Stored credentials are used only when they exist, fingerprint login is on, and
        // rememberMe is true. Otherwise the typed username and password are used.
        if (dataPersistence.hasSavedCredentials() && dataPersistence.getFingerprintEnabled() && rememberMe) {
            loginBody = clientManager.getCredentials()
        } else {
            loginBody = LoginBody(username, password)
        }
        // getCredentials may return null. In that case no login starts and Loading is emitted
        // instead.
        if (loginBody != null) {
            login(loginBody, rememberMe)
        } else {
            loginState.setValue(SingleUse<UiEvent>(Loading))
        }
    }

    /**
     * Salva as novas credenciais e consulta o estado do cliente.
     * @param username o nome de usuário inserido pelo usuário
     * @param password a senha inserida pelo usuário
     * @param rememberMe true para manter o usuário conectado, false caso contrário
     */
    fun passwordChangedSuccessfully(username: String, password: String, rememberMe: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val loginBody = LoginBody(username, password)
            // Credentials are saved before the status fetch, so its callbacks see the new values.
            saveCredentials(loginBody, rememberMe)
            clientManager.refreshClientStatus(callback)
        }
    }

    /**
     * Repassa o valor de rememberMe ao clientManager.
     * @param rememberMe true para lembrar do usuário, false caso contrário
     */
    fun setRememberMe(rememberMe: Boolean) {
        clientManager.setPaused(rememberMe)
    }

    /**
     * Emite Started se a impressão digital estiver habilitada.
     */
    fun checkSavedLogin() {
        if (dataPersistence.getFingerprintEnabled()) {
            loginState.setValue(SingleUse<UiEvent>(Started))
        }
    }

    /**
     * Chamado quando os termos e condições são aceitos.
     * @param username o nome de usuário inserido pelo usuário
     * @param password a senha inserida pelo usuário
     * @param rememberMe true para lembrar do usuário, false caso contrário
     * @return Um objeto Job
     */
    fun termsAndConditionsAccepted(username: String, password: String, rememberMe: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val loginBody = LoginBody(username, password)
            // Credentials are saved before the chat starts, matching the order used after a
            // password change.
            saveCredentials(loginBody, rememberMe)
            clientManager.startChat(loginBody, rememberMe, callback)
        }
    }

    /**
     * Salva o nome de usuário e, se for para lembrar o usuário, a senha criptografada.
     */
    private fun saveCredentials(loginBody: LoginBody, rememberMe: Boolean) {
        dataPersistence.setLastUsedUsername(loginBody.username)
        // The encrypted password is stored when the user asks for it now or keep-logged-in was
        // already set. The last-used username is stored in every case.
        if (rememberMe || dataPersistence.isKeepLoggedIn()) {
            var credentials: Map<String, String>? = null
            try {
                // An empty password or an exception from encrypt leaves credentials null. Both enc
                // and iv are then null, and saveCredentials below still receives them.
                credentials = if (loginBody.password.length > 0) security.encrypt(loginBody.password) else null
            } catch (ignore: Exception) {
            }
            var encryptedPass: String? = null
            var iv: String? = null
            if (credentials != null) {
                encryptedPass = credentials["enc"]
                iv = credentials["iv"]
            }
            dataPersistence.saveCredentials(encryptedPass, iv)
            dataPersistence.setPref("username_prefs", loginBody.username)
        }
        // The logged flag is set on every call. The fingerprint flag is only ever turned on here
        // and is never cleared.
        dataPersistence.setLoggedPrefs(true)
        if (rememberMe) {
            dataPersistence.setFingerprintEnabled(true)
        }
    }

    /**
     * Fornece retornos de chamada ao login ViewModel
     */
    inner class ClientCallback : ChatSession.ChatListener {
        override fun onTokenReceived(token: String) {
            loginState.setValue(SingleUse<UiEvent>(PlayerMessage(token)))
        }

        override fun onLoginSuccess() {
            loginState.setValue(SingleUse<UiEvent>(Closed))
        }

        override fun onEvent(tcUrl: String, tcVersion: String) {
            loginState.setValue(SingleUse<UiEvent>(TermsConditionsShown(tcUrl, tcVersion)))
        }

        override fun onReady() {
            loginState.setValue(SingleUse<UiEvent>(Retry))
        }

        override fun onClosed() {
            loginState.setValue(SingleUse<UiEvent>(Loading))
        }

        override fun onStatusChanged(loginBody: LoginBody, rememberMe: Boolean) {
            AnalyticsTracker.logEvent("logged_in")
            saveCredentials(loginBody, rememberMe)
            // With no dispatcher given, viewModelScope runs on the main dispatcher. The token
            // request is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                clientService.getChatToken(this@LoginViewModel.tcpOpenApi)
            }
        }

        override fun onConnected() {
            loginState.setValue(SingleUse<UiEvent>(Finished))
        }

        override fun onDisconnected() {
            loginState.setValue(SingleUse<UiEvent>(Cancelled))
        }
    }
}
