package app.net.auth

import account.AccountManager2
import android.webkit.CookieManager
import android.webkit.WebView
import app.network.ApiInterceptor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps the cookies of the API calls in the WebView's cookie store, so the pages opened in the
 * app share the player's session. Addresses given by callers are mapped like the requests
 * (ApiInterceptor.backendUrl), so they find the cookies the responses left.
 */
class CookieJarImpl(private val accountManager: AccountManager2) : CookieJar {

    private val cookieManager: CookieManager
        get() = CookieManager.getInstance()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookieManager.setCookie(url.toString(), it.toString()) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        cookieManager.getCookie(url.toString())?.split(";")?.mapNotNull { Cookie.parse(url, it.trim()) }
            ?: emptyList()

    /**
     * The cookie header ("k=v; k2=v2") for the address, or null when it has none.
     */
    fun getCookies(url: String): String? =
        cookieManager.getCookie(url.toHttpUrlOrNull()?.let { ApiInterceptor.backendUrl(it).toString() } ?: url)

    /**
     * Stores each "k=v" entry of a cookie header for the address.
     */
    fun addCookie(url: HttpUrl, cookies: String) {
        val target = ApiInterceptor.backendUrl(url).toString()
        cookies.split(";").map { it.trim() }.filter { it.contains("=") }
            .forEach { cookieManager.setCookie(target, it) }
    }

    fun setCookies(url: HttpUrl, cookies: String) = addCookie(url, cookies)

    fun clearCookies() {
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    fun allowThirdPartyCookies(webView: WebView) {
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }
}
