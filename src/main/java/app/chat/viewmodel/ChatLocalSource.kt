package app.chat.viewmodel

import android.content.ContentResolver
import android.provider.Settings
import app.config.AppConfig
import app.network.ApiInterceptor
import app.prefs.UserDataPrefs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat server's open API (socketUrl of the chat config): asks it for the player's unread chat
 * messages, by temporary token when logged in and by chat device id otherwise, and hands the count
 * to the registered listeners.
 */
class ChatLocalSource(
    private val contentResolver: ContentResolver,
    private val dataPersistence: UserDataPrefs,
    private val configurationRepository: AppConfig
) {

    interface Listener {
        fun onMessageCounterChanged(i: Int?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val client = OkHttpClient.Builder().addInterceptor(ApiInterceptor()).build()
    private var call: Call? = null

    fun registerListener(listener: Listener) {
        listeners.add(listener)
    }

    /** The token request has ended (with or without a token): connect with what is known now. */
    fun onChatTokenResolved() = connect()

    /** After a logout the identity changed: drop the running request and connect again. */
    fun reconnect() {
        call?.cancel()
        connect()
    }

    private fun connect() {
        val url = "${configurationRepository.chatSocketUrl}openapi/unread".toHttpUrlOrNull() ?: return
        val deviceId = dataPersistence.chatDeviceId
            ?: Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val query = url.newBuilder().addQueryParameter("deviceId", deviceId)
        if (dataPersistence.isLoggedPrefs) query.addQueryParameter("token", dataPersistence.tempPassToken)
        call = client.newCall(Request.Builder().url(query.build()).build()).apply {
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    val count = response.use {
                        if (it.isSuccessful) JSONObject(it.body!!.string()).optInt("unread") else null
                    }
                    if (count != null) listeners.forEach { it.onMessageCounterChanged(count) }
                }
            })
        }
    }
}
