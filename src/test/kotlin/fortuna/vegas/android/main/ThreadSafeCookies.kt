package fortuna.vegas.android.main

import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import android.webkit.ValueCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Robolectric's cookie store is a plain list, while the device's CookieManager is thread-safe: the
 * app's cookie jar reads and writes it from OkHttp's threads at once, and a
 * ConcurrentModificationException there ends the test JVM (AppCenter's crash handler exits). This
 * shadow serialises the store's calls, as on a device; robolectric.properties registers it for
 * every test.
 */
@Implements(CookieManager::class)
class ThreadSafeCookies {

    private class Store : RoboCookieManager() {
        @Synchronized override fun setCookie(url: String, value: String) = super.setCookie(url, value)
        @Synchronized override fun setCookie(url: String, value: String, callback: ValueCallback<Boolean>?) = super.setCookie(url, value, callback)
        @Synchronized override fun getCookie(url: String): String? = super.getCookie(url)
        @Synchronized override fun getCookie(url: String, privateBrowsing: Boolean): String? = super.getCookie(url, privateBrowsing)
        @Synchronized override fun removeAllCookies(callback: ValueCallback<Boolean>?) = super.removeAllCookies(callback)
        @Synchronized override fun removeSessionCookies(callback: ValueCallback<Boolean>?) = super.removeSessionCookies(callback)
        @Synchronized override fun hasCookies(): Boolean = super.hasCookies()
    }

    companion object {
        private var store: Store? = null

        @JvmStatic @Implementation
        fun getInstance(): CookieManager = store ?: Store().also { store = it }

        @JvmStatic @Resetter
        fun reset() {
            store = null
        }
    }
}
