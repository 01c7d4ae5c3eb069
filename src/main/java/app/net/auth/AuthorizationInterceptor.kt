package app.net.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The session travels in cookies (CookieJarImpl), so requests go on as they are.
 */
class AuthorizationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
