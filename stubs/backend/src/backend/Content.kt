/*
 * Part of the stand-in for the operator's backend: configuration and content. Serves the app
 * configuration, version info, translations (one language or several, only when newer than the
 * caller's timestamp), the games catalogue, carousel, homepage rows built from the catalogue,
 * quick navigation, chat config and unread chat messages, push registrations and the geo-IP
 * country lookup.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class Content(private val state: State) {

    fun configuration(c: Call): Reply =
        if (c.param("type") == CHANNEL) json(state.config) else error(400, "UNKNOWN_TYPE", "Unknown app type ${c.param("type")}")

    fun versionInfo(c: Call): Reply =
        if (c.param("type") == CHANNEL) json(state.versionInfo) else error(400, "UNKNOWN_TYPE", "Unknown app type ${c.param("type")}")

    // Translations: texts are stored as key -> one text per language of "languages"

    /** The default language (the first one) under the platform's keys. */
    fun translations(c: Call): Reply {
        val language = state.translations["languages"].asJsonArray.first().asString
        val texts = newerTexts(c) ?: return error(400, "BAD_REQUEST", "timestamp and platform headers are required")
        val result = JsonObject()
        texts.forEach { (key, values) -> values[language]?.let { result.addProperty(key, it) } }
        return json(mapOf("timestamp" to timestamp(), "translations" to result))
    }

    /** The languages named in the locales header ("sk_SK, en_US"), key -> language -> text. */
    fun multilangTranslations(c: Call): Reply {
        val locales = c.header("locales")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        val texts = newerTexts(c)
        if (locales.isNullOrEmpty() || texts == null) {
            return error(400, "BAD_REQUEST", "timestamp, platform and locales headers are required")
        }
        val result = JsonObject()
        texts.forEach { (key, values) ->
            val perLanguage = JsonObject()
            locales.forEach { locale -> values[locale]?.let { perLanguage.addProperty(locale, it) } }
            if (perLanguage.size() > 0) result.add(key, perLanguage)
        }
        return json(mapOf("timestamp" to timestamp(), "translations" to result))
    }

    /** Full platform-prefixed keys with their texts per language; empty when the caller is up to date or asks for another platform. */
    private fun newerTexts(c: Call): List<Pair<String, Map<String, String>>>? {
        val since = c.header("timestamp")?.toLongOrNull() ?: return null
        val platform = c.header("platform") ?: return null
        if (platform != state.translations["platform"].asString || since >= timestamp()) return emptyList()
        val languages = state.translations["languages"].asJsonArray.map { it.asString }
        return state.translations["texts"].asJsonObject.entrySet().map { (key, values) ->
            "$platform.$key" to languages.zip(values.asJsonArray.map { it.asString }).toMap()
        }
    }

    private fun timestamp() = state.translations["timestamp"].asLong

    // Catalogue and home page

    fun catalogue(): Reply = json(state.catalogue)

    fun carousel(c: Call): Reply = json(state.carousels[c.header("platform")] ?: JsonArray())

    /**
     * Rows that bring no content get it from the catalogue: a category's games, every category,
     * the games with a jackpot, the android carousel.
     */
    fun homepage(): Reply {
        val games = state.catalogue["games"].asJsonArray.map { it.asJsonObject }
        val categories = state.catalogue["categories"].asJsonArray.map { it.asJsonObject }
        val rows = state.homepage.map { seed ->
            val row = seed.asJsonObject.deepCopy()
            if (row["content"] == null) {
                val categoryId = row["categoryId"]?.asString
                val content: JsonElement? = when {
                    categoryId != null -> {
                        val ids = categories.firstOrNull { it["id"].asString == categoryId }?.get("gameIds")?.asJsonArray?.map { it.asString }.orEmpty()
                        array(ids.mapNotNull { id -> games.firstOrNull { it["id"].asString == id } })
                    }
                    row["controlType"]?.asString == "ALL_CATEGORIES" -> array(categories.map { category ->
                        JsonObject().apply {
                            add("id", category["id"])
                            add("name", category["name"])
                            add("imageUrl", category["imageUrl"])
                        }
                    })
                    row["controlType"]?.asString == "JACKPOT_CAROUSEL" ->
                        array(games.filter { !it["jackpotCode"]?.asString.isNullOrEmpty() }.map { it["id"] })
                    row["controlType"]?.asString == "IMAGE_CAROUSEL" -> state.carousels["android"]
                    else -> null
                }
                content?.let { row.add("content", it) }
            }
            row
        }
        return json(rows)
    }

    fun quickNavigation(c: Call): Reply =
        state.quickNavigation[c.path.substringAfterLast("/")]?.let { json(it) } ?: notFound()

    // Chat, push, country

    fun chat(c: Call): Reply {
        if (c.param("channel") != CHANNEL) return error(400, "UNKNOWN_CHANNEL", "Unknown channel ${c.param("channel")}")
        return state.chatSites[c.param("site")]?.let { json(it) } ?: notFound()
    }

    /**
     * The chat's open API: how many chat messages wait unread for the caller, known by its chat
     * token when logged in, else by its chat device id.
     */
    fun chatUnread(c: Call): Reply {
        val caller = c.param("token")?.takeIf { it.isNotEmpty() } ?: c.param("deviceId").orEmpty()
        return json(mapOf("unread" to (state.chatUnread[caller] ?: 0)))
    }

    /** Registers (or switches) the push token of a device. */
    fun configureNotifications(c: Call): Reply {
        val body = c.json()
        val token = body?.get("fcmToken")?.takeIf { it.isJsonPrimitive }?.asString
        if (token.isNullOrBlank()) return json(mapOf("saved" to false))
        state.notificationRegistrations[token] = body
        return json(mapOf("saved" to true))
    }

    /**
     * The caller's country by its address. ip-api.com names the country and gives the code apart;
     * ipapi.co and ipinfo.io give the code as the country.
     */
    fun country(c: Call): Reply {
        val code = state.geoIp["addresses"].asJsonObject[c.remoteAddress]?.asString ?: state.geoIp["default"].asString
        val name = state.geoIp["countries"].asJsonObject[code]?.asString ?: code
        val country = if (c.header("X-Original-Host")?.substringBefore(":") == "ip-api.com") name else code
        return json(mapOf("country" to country, "countryCode" to code))
    }

    private fun array(elements: List<JsonElement>) = JsonArray().apply { elements.forEach { add(it) } }

    companion object {
        const val CHANNEL = "VAOS"
    }
}
