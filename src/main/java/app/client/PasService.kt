/*
 * Wraps a Retrofit session API for login, logout and URL-type lookups, each run on the IO
 * dispatcher through safeApiCall so failures come back inside ApiResult. One config flag picks the
 * base URL once, at construction, while each call reads its endpoint path from ConfigRepository
 * when it runs. storeCookie copies the base URL's cookies from the shared cookie jar to a
 * host-only URL.
 */
package app.client

import app.config.ConfigRepository
import app.extensions.safeApiCall
import app.net.auth.CookieJarImpl
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import fortuna.vegas.android.data.model.retrofit.response.PlayLoginResponse
import fortuna.vegas.android.data.model.retrofit.response.UrlListResponse
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PasService(
    client: OkHttpClient,
    private val cookieManager: CookieJarImpl,
    private val configRepository: ConfigRepository
) {
    /**
     * The base URL is fixed when the service is built. Changing isNewApiGatewayEnabled
     * afterwards has no effect until a new PasService is created.
     */
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(
            if (configRepository.isNewApiGatewayEnabled) {
                "https://api.sportsbook.example/native/api/v4_19_0/"
            } else {
                "https://gm.sportsbook.example/api/v4_16_0/"
            }
        )
        .client(client)
        .build()

    /**
     * Must stay below retrofit, because Kotlin runs property initializers in declaration order.
     */
    val api: SessionApi = retrofit.create(SessionApi::class.java)

    /**
     * Looks up cookies by the full base URL string, including its versioned path.
     */
    private fun getCookieHeader() = cookieManager.getCookies(retrofit.baseUrl().toString())

    // Stores the base URL's cookies under a URL made only of its scheme and host.
    fun storeCookie() {
        val baseUrl = retrofit.baseUrl()
        val request = HttpUrl.Builder().scheme(baseUrl.scheme).host(baseUrl.host).build()
        cookieManager.addCookie(request, getCookieHeader().toString())
    }

    suspend fun getUrl(type: String) = safeApiCall(Dispatchers.IO){
        api.getUrlTypes(configRepository.pasGetUrl,type)
    }
    /**
     * Callers set this; nothing in the class assigns it.
     */
    var token = ""
    /**
     * The parameter shadows the property, so this.token is needed to compare against the stored
     * value.
     */
    fun isTokenDifferent(token:String)= this.token != token


    suspend fun login(
        username: String,
        password: String,
    ):ApiResult<PlayLoginResponse?> = safeApiCall(Dispatchers.IO){
        api.validateSession(configRepository.pasLoginUrl,username, password)
    }
    suspend fun logout() = safeApiCall(Dispatchers.IO){
        api.fetchUrlTypes(configRepository.pasLogoutUrl)
    }
}
