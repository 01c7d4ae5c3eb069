/*
 * Rewrites each outgoing API request, then logs both the request and its response. intercept
 * redirects the request to the host named by the vegas.backend system property when that property
 * is set, adds fixed headers and strips Content-Type. It then logs the URL, proceeds down the
 * chain, and logs a pretty-printed copy of the response body. Body logging tries a JSON object,
 * then a JSON array, then the text of the first XML string element, and finally falls back to the
 * body object's string form.
 */
package app.network

import android.os.Build
import log.repository.LogRepository
import logging.ActionType
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory

class ApiInterceptor : Interceptor, KoinComponent {

    /**
     * The LogRepository is injected lazily through Koin on first access.
     */
    private val settingsLazy: LogRepository by inject()
    private val settings: LogRepository
        get() = settingsLazy

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request().newBuilder().toBackend(chain.request().url)
            .header("refresh", "true")
            .header("channel", "vaos")
            .header("User-Agent", "Vegas 1.5.3; Android ${Build.VERSION.SDK_INT}")
            .build()

        // The Content-Type header is dropped before the request goes out
        val headers = request.headers.newBuilder().removeAll("Content-Type").build()

        val body = request.newBuilder().headers(headers).build()

        logRequest(body)


        val response = chain.proceed(body)

        logResponse(response)

        return response
    }

    private fun logRequest(request: Request) {
        settings.insertLog(ActionType.API_REQUEST.value, "${request.url}")
    }

    private fun logResponse(response: Response) {
        val data = formatJsonObject(response)
            ?: formatJsonArray(response)
            ?: readXmlString(response)
            ?: "${response.body}"

        settings.insertLog(ActionType.API_RESPONSE.value, "$data")
    }

    private fun formatJsonObject(response: Response): String? {
        return try {
            // peekBody copies the body up to the given byte limit without consuming it, so the
            // caller can still read the response, and toString(3) indents each nesting level by
            // three spaces.
            JSONObject(response.peekBody(Long.MAX_VALUE).string()).toString(3)
        } catch (e: JSONException) {
            null
        }
    }

    private fun formatJsonArray(response: Response): String? {
        return try {
            JSONArray(response.peekBody(Long.MAX_VALUE).string()).toString(3)
        } catch (e: JSONException) {
            null
        }
    }

    private fun readXmlString(response: Response): String? {
        return try {
            // Entity references are left unexpanded while parsing.
            val builder: DocumentBuilder = DocumentBuilderFactory.newInstance()
                .apply { isExpandEntityReferences = false }
                .newDocumentBuilder()
            // When no string element exists, item(0) returns null and the firstChild access
            // throws; the catch turns this into null, the same as a parse failure.
            builder
                .parse(response.peekBody(Long.MAX_VALUE).byteStream())
                .getElementsByTagName("string")
                .item(0)
                .firstChild.nodeValue
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * The one host setting: with the system property vegas.backend (e.g.
         * http://127.0.0.1:8089) every request goes to that scheme, host and port, its path and
         * query unchanged. Unset, the code's own hosts are used.
         */
        fun backendUrl(url: HttpUrl): HttpUrl = System.getProperty("vegas.backend")?.toHttpUrlOrNull()
            ?.let { url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: url

        private fun Request.Builder.toBackend(url: HttpUrl): Request.Builder = backendUrl(url).let {
            // Only a changed URL is rewritten. For example, a request for /games?page=2 on host A
            // goes to the property's scheme, host and port with the same path and query, plus the
            // header X-Original-Host: A. When the property is unset or unparsable, the builder is
            // returned untouched.
            if (it == url) this else url(it).header("X-Original-Host", url.host)
        }
    }
}
