/*
 * Sends a client's account, bonus, favorites, document and session requests to one of two user
 * APIs, and keeps the session state that goes with them: cookies in cookieManager, a last-activity
 * timestamp in accountManager, and login and chat values in dataPersistence. The gateway flag is
 * read on every call, so changing it takes effect on the next request without rebuilding anything.
 * The cookie helpers all start from buildCookieHeader, which reads the cookie string stored for
 * the active gateway's base URL, and then split that string into name and value pairs. Only calls
 * to the new gateway are given explicit URLs, built by buildApiUrl from the companion constants.
 */
package app.client

import android.os.Build
import account.AccountManager2
import app.analytics.AnalyticsTracker
import app.chat.viewmodel.ChatLocalSource
import app.config.AppConfig
import app.data.ClientEntity
import app.extensions.handleResult
import app.extensions.safeApiCall
import app.extensions.toLowerCaseLocalized
import app.net.auth.CookieJarImpl
import app.prefs.UserDataPrefs
import app.request.ChangePasswordBody
import app.request.InitiateDocumentBody
import app.request.LoginBody
import app.request.withDeviceInfo
import app.result.ApiResult
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.ErrorUrlsResponse
import fortuna.vegas.android.data.model.retrofit.response.MessageHintResponse
import fortuna.vegas.android.data.model.retrofit.response.PhoneVerificationResponse
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody as e0_2
import retrofit2.Retrofit as t_2

/**
 * Every remote call goes to loginNewGateway when configurationRepository.isNewApiGatewayEnabled is
 * true and to login otherwise, wrapped in safeApiCall so the caller receives an ApiResult.
 */
class ClientService(
    private val login: UserApi,
    private val loginNewGateway: ExtendedUserApi,
    private val cookieManager: CookieJarImpl,
    private val retrofit: t_2,
    private val newGatewayRetrofit: t_2,
    private val accountManager: AccountManager2,
    private val dataPersistence: UserDataPrefs,
    private val configurationRepository: AppConfig,
) {
    /**
     * Converts milliseconds to whole seconds by integer division, so 1_234_567 ms is saved as
     * 1234; lastActivityTime later returns this stored value.
     */
    fun setSessionTimestamp(timestamp: Long) {
        accountManager.saveTimestamp((timestamp / 1000))
    }

    suspend fun submitBonusDecision(action: Boolean, id: String): ApiResult<e0_2> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled) {
            loginNewGateway.submitBonusDecision(id, action)
        } else
            login.submitBonusDecision(id, action)
    }

    /**
     * Each field is wrapped as a text/plain request body, along with the OS release, a fixed app
     * version string, and brand plus model read at call time. They are passed in the same order to
     * whichever API is active.
     */
    suspend fun submitFrom(
        phone: String, email: String, firstName: String,
        lastName: String, docType: String, docNumber: String,
    ): ApiResult<e0_2> = safeApiCall(Dispatchers.IO) {
        val osVersion = Build.VERSION.RELEASE
        val appVersion = "1.5.3"
        val deviceModel = "${Build.BRAND} ${Build.MODEL}"

        val phoneRequestBody = phone.toRequestBody("text/plain".toMediaType())
        val emailRequestBody = email.toRequestBody("text/plain".toMediaType())
        val firstNameRequestBody = firstName.toRequestBody("text/plain".toMediaType())
        val lastNameRequestBody = lastName.toRequestBody("text/plain".toMediaType())
        val docTypeRequestBody = docType.toRequestBody("text/plain".toMediaType())
        val docNumberRequestBody = docNumber.toRequestBody("text/plain".toMediaType())
        val osVersionRequestBody = osVersion.toRequestBody("text/plain".toMediaType())
        val appVersionRequestBody = appVersion.toRequestBody("text/plain".toMediaType())
        val deviceModelRequestBody = deviceModel.toRequestBody("text/plain".toMediaType())

        if (configurationRepository.isNewApiGatewayEnabled) {
            loginNewGateway.submitForm(
                phoneRequestBody,
                emailRequestBody,
                firstNameRequestBody,
                lastNameRequestBody,
                docTypeRequestBody,
                docNumberRequestBody,
                osVersionRequestBody,
                appVersionRequestBody,
                deviceModelRequestBody
            )
        } else
            login.submitForm(
                phoneRequestBody,
                emailRequestBody,
                firstNameRequestBody,
                lastNameRequestBody,
                docTypeRequestBody,
                docNumberRequestBody,
                osVersionRequestBody,
                appVersionRequestBody,
                deviceModelRequestBody
            )
    }

    suspend fun verifyPhoneNumber(number: String): ApiResult<PhoneVerificationResponse> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.verifyPhoneNumber(number)
        else
            login.verifyPhoneNumber(number)
    }

    suspend fun acceptTermsAndConditions(value: String): ApiResult<e0_2> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled) {
            loginNewGateway.acceptTermsAndConditions(value)
        } else
            login.acceptTermsAndConditions(value)
    }

    /**
     * The condition is negated here, but the routing is the same as in the other methods: the new
     * gateway is used when the flag is true.
     */
    suspend fun addFavorite(gameUid: String) = safeApiCall(Dispatchers.IO) {
        if (!configurationRepository.isNewApiGatewayEnabled) {
            login.addFavorite(gameUid)
        } else {
            loginNewGateway.addFavorite(gameUid)
        }
    }

    suspend fun changePassword(body: ChangePasswordBody) = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.changePassword(body)
        else
            login.changePassword(body)
    }

    /**
     * Drops the cookies, clears the account store and then explicitly saves a null timestamp.
     */
    fun clearSession() {
        cookieManager.clearCookies()
        accountManager.clear()
        accountManager.saveTimestamp(null)
    }

    suspend fun clientOverview(): ApiResult<ClientEntity> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.clientOverview()
        else
            login.clientOverview()
    }

    // Endpoints are resolved against the host root, without the versioned API path.
    fun buildApiUrl(endPointPart: String): String =
        API_URL.replace(USER_TOKEN_PREFIX, "")
            .plus(endPointPart)

    /**
     * The target URL keeps only the scheme and host of the active base URL and drops its path. The
     * value passed is the current cookie header for that base URL, converted to a string and read
     * before setCookies is called.
     */
    fun sendCookieRequest() {
        val api = if (configurationRepository.isNewApiGatewayEnabled) newGatewayRetrofit.baseUrl() else retrofit.baseUrl()
        val request = HttpUrl.Builder().scheme(api.scheme).host(api.host).build()
        cookieManager.setCookies(request, buildCookieHeader().toString())
    }

    /**
     * Both APIs get the same two fixed filter arguments, LOGIN and BONUS.
     */
    suspend fun getBonusMessages(): ApiResult<List<BonusItem?>?> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.getBonusMessages("LOGIN", "BONUS")
        else
            login.getBonusMessages("LOGIN", "BONUS")
    }

    /**
     * Each path shown ends in one onChatTokenResolved call. When the user is not logged in it
     * happens immediately, with no request; otherwise it happens after the game-url request for
     * the chat token id finishes.
     */
    suspend fun getChatToken(chatLocalSource: ChatLocalSource) {
        if (!dataPersistence.isLoggedPrefs) {
            chatLocalSource.onChatTokenResolved()
            return
        }
        // A failed request, or an answer without a url, also calls onChatTokenResolved and leaves the
        // saved token as it was.
        getGameUrl("vegas_chat_token").handleResult(
            onSuccess = { tempPassData ->
                if (tempPassData.errorText == null) {
                    // A url of 20 characters leaves its last 7 as the saved token; an answer with
                    // errorText set saves nothing.
                    tempPassData.urls?.url?.let {
                        // The token follows a fixed 13-character prefix of the url
                        dataPersistence.saveTempPassToken(it.substring(13, it.length))
                    }
                }
                chatLocalSource.onChatTokenResolved()
            },
            onError = {
                chatLocalSource.onChatTokenResolved()
            },
        )
    }

    suspend fun getFavorites(): ApiResult<List<String?>?> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.getFavorites()
        else
            login.getFavorites()
    }

    suspend fun getGameUrl(id: String): ApiResult<ErrorUrlsResponse> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.getGameUrl(id)
        else
            login.getGameUrl(id)
    }

    /**
     * Scans the cookie header for entries containing pt-tmp and keeps the text between the first =
     * and the first |, so pt-tmp=abc|123 gives abc. The last matching entry wins, and the result
     * is empty when there is no match or no header.
     */
    val ptTmpToken: String
        get() {
            var tmpToken = ""
            buildCookieHeader()?.split(";")?.forEach {
                if (it.contains(PT_TMP)) {
                    tmpToken = it.split("=")[1].split("|")[0]
                }
            }
            return tmpToken
        }

    /**
     * Sends gameId to the same getGameUrl endpoint that getGameUrl uses.
     */
    suspend fun getRgl(gameId: String): ApiResult<ErrorUrlsResponse> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.getGameUrl(gameId)
        else
            login.getGameUrl(gameId)
    }

    /**
     * Rebuilds a fixed five-cookie header from the stored cookies, renaming kom_session_id to
     * jsessionid. A name that is absent leaves its key with an empty value, and a repeated match
     * appends its value again.
     */
    fun buildSessionCookieHeader(): String {
        var cookieJsessionid = "jsessionid="
        var cookieInbetApp = "pt-pid="
        var cookieTempPass = "pt-tmp="
        var cookieSession = "SESSION="
        var cookieAuthToken = "auth_token="

        var kv: Array<String>
        var cookieJ: String

        buildCookieHeader()?.split(";")?.forEach {
            kv = it.split("=").toTypedArray()

            // Only the text between the first and second = is kept, and an entry without = gives
            // an empty value.
            cookieJ = if (kv.size >= 2) kv[1] else ""

            // Order matters: kom_session_id also contains session, so it must be tested before the
            // generic session branch, and matching is done on the whole lowercased entry. For
            // example, kom_session_id=abc; pt-tmp=x|y gives
            // jsessionid=abc;pt-pid=;pt-tmp=x;SESSION=;auth_token=;
            if (it.toLowerCaseLocalized().contains("kom_session_id")) cookieJsessionid += cookieJ
            else if (it.toLowerCaseLocalized().contains("pt-pid")) cookieInbetApp += cookieJ
            else if (it.toLowerCaseLocalized().contains("pt-tmp")) cookieTempPass += cookieJ.split("|")[0]
            else if (it.toLowerCaseLocalized().contains("session")) cookieSession += cookieJ
            else if (it.toLowerCaseLocalized().contains("auth_token")) cookieAuthToken += cookieJ
        }

        return "$cookieJsessionid;$cookieInbetApp;$cookieTempPass;$cookieSession;$cookieAuthToken;"
    }

    suspend fun initiateDocumentUpload(body: InitiateDocumentBody): ApiResult<DocumentUploadResponse> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.initiateDocumentUpload(body)
        else
            login.initiateDocumentUpload(body)
    }

    /**
     * Only the new gateway receives a time: the current time minus the stored
     * millisFromLastAction, so a current time of 10_000 and a stored 3_000 send 7_000. The old API
     * is called with no arguments.
     */
    suspend fun keepAlive(): ApiResult<e0_2> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled) {
            val lastUserActionMillis = System.currentTimeMillis() - dataPersistence.millisFromLastAction
            loginNewGateway.keepAlive(buildApiUrl(END_POINT_KEEP_ALIVE), lastUserActionMillis)
        } else
            login.keepAlive()
    }

    /**
     * The device id from preferences is converted to a string and added to the body for both APIs;
     * only the new gateway is also given the login URL.
     */
    suspend fun login(body: LoginBody) = safeApiCall(Dispatchers.IO) {
        val loginBodyWithDeviceInfoTest = body.withDeviceInfo(dataPersistence.chatDeviceId.toString())
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.login(loginBodyWithDeviceInfoTest, buildApiUrl(END_POINT_LOGIN))
        else
            login.login(loginBodyWithDeviceInfoTest)
    }

    /**
     * The analytics event is sent on every call, before the request and regardless of its outcome.
     */
    suspend fun logout(body: LoginBody) = safeApiCall(Dispatchers.IO) {
        AnalyticsTracker.trackEvent("user_logged_out")
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.logout(body, buildApiUrl(END_POINT_LOGOUT))
        else
            login.logout(body)
    }

    suspend fun removeFavorite(gameUid: String): ApiResult<Boolean?> = safeApiCall(Dispatchers.IO) {
        if (!configurationRepository.isNewApiGatewayEnabled)
            login.removeFavorite(gameUid)
        else
            loginNewGateway.removeFavorite(gameUid)
    }

    /**
     * Returns whatever accountManager holds, which setSessionTimestamp writes in seconds.
     */
    val lastActivityTime: Long?
        get() = accountManager.loadTimestamp()

    suspend fun setGdpr(key: String, value: Int, origin: String): ApiResult<MessageHintResponse?> = safeApiCall(Dispatchers.IO) {
        if (configurationRepository.isNewApiGatewayEnabled)
            loginNewGateway.setGdpr(key, value, origin)
        else
            login.setGdpr(key, value, origin)
    }

    /**
     * Returns the cookies that cookieManager holds for the active gateway's base URL; every caller
     * treats a null result as no cookies and skips parsing.
     */
    private fun buildCookieHeader(): String? {
        val url = if (configurationRepository.isNewApiGatewayEnabled) newGatewayRetrofit.baseUrl().toString() else retrofit.baseUrl().toString()
        return if (configurationRepository.isNewApiGatewayEnabled) cookieManager.getCookies(url) else cookieManager.getCookies(url)
    }

    companion object {
        /**
         * Removing USER_TOKEN_PREFIX from this leaves the host root with its trailing slash, so
         * buildApiUrl(END_POINT_LOGIN) is that root followed by _login-native.
         */
        private const val API_URL = "https://api.sportsbook.example/native/api/v4_19_0/"
        private const val USER_TOKEN_PREFIX = "native/api/v4_19_0/"
        private const val END_POINT_LOGIN = "_login-native"
        private const val END_POINT_KEEP_ALIVE = "_keep-alive-native"
        private const val END_POINT_LOGOUT = "_logout-native"
        /**
         * Matched case-sensitively in ptTmpToken, while buildSessionCookieHeader lowercases each
         * entry first.
         */
        private const val PT_TMP = "pt-tmp"
    }
}
