/*
 * Turns ChatFragment, ParcelItem, lists and primitives into org.json values, recursing through
 * toJson so nested maps and lists become nested JSONObject and JSONArray values. FavoriteOrderDao
 * values are converted only by the caller's JsonMapper, so a null mapper turns them into null.
 */
package app.json

import model.ChatFragment
import model.FavoriteOrderDao
import model.ParcelItem
import org.json.JSONArray
import org.json.JSONObject

object JsonConverter {

    fun interface JsonMapper {
        fun convert(value: FavoriteOrderDao): JSONObject
    }

    private fun convertList(list: List<*>, mapper: JsonMapper?) =
        JSONArray().apply { list.forEach { put(it.toJson(mapper)) } }

    @JvmStatic
    fun toJsonObject(value: ChatFragment?, mapper: JsonMapper?) =
        value?.let { map ->
            JSONObject().apply {
                // Each value passes through toJson; org.json put with a null value removes the
                // key, so keys with unsupported values end up absent.
                map.keys().forEach { key ->
                    put(key, map.get(key).toJson(mapper))
                }
            }
        }

    private fun convertMap(map: ParcelItem, mapper: JsonMapper?) =
        JSONObject().apply {
            map.keys().forEach { key ->
                put(key, map.get(key).toJson(mapper))
            }
        }

    // Unsupported types and failed conversions yield null
    @JvmStatic
    fun Any?.toJson(mapper: JsonMapper?): Any? {
        return when (this) {
            // Kotlin null becomes JSONObject.NULL, which is kept as an explicit null, unlike the
            // plain null returned for unsupported types.
            null -> JSONObject.NULL
            is String, is Boolean, is Double, is Float, is Int, is Long -> this
            else -> try {
                when (this) {
                    is FavoriteOrderDao -> mapper?.convert(this)
                    is ParcelItem -> convertMap(this, mapper)
                    is List<*> -> convertList(this, mapper)
                    else -> null
                }
            } catch (_: Exception) {
                null
            }
        }
    }
}
