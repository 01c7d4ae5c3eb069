/*
 * Part of the stand-in for the operator's backend: the HTTP plumbing and the route table. Requests
 * are routed by method and path; the gateway prefixes (api/v4_16_0/, native/api/v4_19_0/) are
 * dropped first, so both gateways reach the same handlers.
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** One request as the handlers see it. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = gatewayPath(exchange.requestURI.rawPath)
    val body: ByteArray = exchange.requestBody.readBytes()
    val remoteAddress: String = exchange.remoteAddress.address.hostAddress
    private val query: Map<String, List<String>> = parseQuery(exchange.requestURI.rawQuery)

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** Headers of the same name sent several times (OkHttp's addHeader) as one list. */
    fun headers(name: String): List<String> = exchange.requestHeaders[name].orEmpty()

    fun param(name: String): String? = query[name]?.firstOrNull()

    fun params(name: String): List<String> = query[name].orEmpty()

    fun cookie(name: String): String? =
        headers("Cookie").flatMap { it.split(";") }
            .map { it.trim().split("=", limit = 2) }
            .lastOrNull { it.size == 2 && it[0] == name }?.get(1)

    fun json(): JsonObject? =
        runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull()

    fun on(method: String, path: String) = this.method == method && this.path == path

    companion object {
        private val GATEWAY_PREFIXES = listOf("native/api/v4_19_0/", "api/v4_16_0/")

        private fun gatewayPath(rawPath: String): String {
            val path = rawPath.trimStart('/')
            val prefix = GATEWAY_PREFIXES.firstOrNull { path.startsWith(it) } ?: ""
            return path.removePrefix(prefix)
        }

        private fun parseQuery(rawQuery: String?): Map<String, List<String>> =
            rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
                .map { it.split("=", limit = 2) }
                .groupBy({ decode(it[0]) }, { decode(it.getOrElse(1) { "" }) })

        fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
    }
}

/** One answer: status, content type, body and the cookies to set. */
class Reply(
    val status: Int,
    val contentType: String,
    val body: ByteArray,
    val cookies: List<String> = emptyList(),
)

private val gson = GsonBuilder().disableHtmlEscaping().create()

fun json(value: Any?, status: Int = 200, cookies: List<String> = emptyList()) =
    Reply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray(), cookies)

fun xml(text: String) = Reply(200, "text/xml; charset=utf-8", text.toByteArray())

fun error(status: Int, errorCode: String, errorText: String) =
    json(mapOf("errorCode" to errorCode, "errorText" to errorText), status)

fun notFound() = error(404, "NOT_FOUND", "Not found")

fun unauthorized() = error(401, "NOT_LOGGED_IN", "Session missing or expired")

class Routes(private val state: State) {
    private val accounts = Accounts(state)
    private val content = Content(state)
    private val games = Games(state)

    fun handle(exchange: HttpExchange) {
        try {
            val reply = try {
                val call = Call(exchange)
                synchronized(state) { route(call) }
            } catch (e: Exception) {
                error(500, "SERVER_ERROR", e.toString())
            }
            reply.cookies.forEach { exchange.responseHeaders.add("Set-Cookie", it) }
            exchange.responseHeaders.set("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
        } finally {
            exchange.close()
        }
    }

    private fun route(c: Call): Reply = when {
        // configuration and content (either gateway)
        c.on("GET", "app/configuration") -> content.configuration(c)
        c.on("GET", "app/version/info") -> content.versionInfo(c)
        c.on("GET", "translations") -> content.translations(c)
        c.on("GET", "multilang/translations") -> content.multilangTranslations(c)
        c.on("GET", "vegasapp/games") -> content.catalogue()
        c.on("GET", "vegasapp/carousel") -> content.carousel(c)
        c.on("GET", "vegasapp/homepage") -> content.homepage()
        c.method == "GET" && c.path.startsWith("vegas/quicknavigation/") -> content.quickNavigation(c)
        c.on("GET", "restapi/cms/chat") || c.on("GET", "cms/chat") -> content.chat(c)
        c.on("GET", "openapi/unread") -> content.chatUnread(c)
        c.on("POST", "notify/configure") -> content.configureNotifications(c)
        c.on("GET", "json") -> content.country(c)

        // player account and session
        c.on("POST", "v1/client/login") || c.on("POST", "_login-native") -> accounts.login(c)
        c.on("POST", "client/logout") || c.on("POST", "_logout-native") -> accounts.logout(c)
        c.on("GET", "client/keepalive") || c.on("GET", "_keep-alive-native") -> accounts.keepAlive(c)
        c.on("POST", "v1/client/overview") -> accounts.overview(c)
        c.on("GET", "playerStatistics") -> accounts.playerStatistics(c)
        c.on("POST", "client/acceptTC") -> accounts.acceptTerms(c)
        c.on("POST", "client/verify") -> accounts.verifyPhone(c)
        c.on("POST", "client/changepassword") -> accounts.changePassword(c)
        c.on("POST", "client/setconsent") -> accounts.setConsent(c)
        c.on("GET", "client/waitingMessages") -> accounts.waitingMessages(c)
        c.on("POST", "v1/bonus/submit") -> accounts.submitBonus(c)
        c.on("POST", "mail/send") -> accounts.sendMail(c)
        c.on("GET", "client/getUrlResponse") -> accounts.urlResponse(c)
        c.on("POST", "client/initiateDocumentUpload") -> accounts.initiateDocumentUpload(c)
        c.on("GET", "client/favourite/game/") -> accounts.favourites(c)
        c.path.startsWith("client/favourite/game/") && c.method in setOf("PUT", "DELETE") ->
            accounts.changeFavourite(c, Call.decode(c.path.removePrefix("client/favourite/game/")))
        c.on("POST", "ssbt/creditslip/deposit/barcode") -> accounts.depositBarcode(c)
        c.on("POST", "ssbt/creditslip/deposit/pin") -> accounts.depositPin(c)

        // games: PAS session, launch URLs and jackpot tickers (addresses handed out by the config)
        c.on("POST", "pas/login") -> games.pasLogin(c)
        c.on("GET", "pas/urls") -> games.pasUrls(c)
        c.on("POST", "pas/logout") -> games.pasLogout(c)
        c.on("GET", "jackpots/playtech.xml") -> games.playtechTickers(c)
        c.on("GET", "jackpots/thirdparty.json") -> games.thirdPartyTickers(c)

        else -> notFound()
    }
}
