/*
 * Stand-in for the Yellow.ai YMChat SDK, which no registry serves to this build. One instance holds
 * the bot configuration and the app's listeners; starting the bot checks the configuration as the
 * SDK does and marks the bot open, and closeBot() closes it and tells the close listener. No chat
 * server is reached.
 */
package com.yellowmessenger.ymchat

import android.content.Context
import androidx.fragment.app.Fragment
import com.yellowmessenger.ymchat.models.YMBotEventResponse

class YMChat private constructor() {

    var config: YMConfig? = null

    var isBotOpen: Boolean = false
        private set

    private var closeListener: (() -> Unit)? = null

    private var eventListener: ((YMBotEventResponse) -> Unit)? = null

    fun onBotClose(listener: () -> Unit) {
        closeListener = listener
    }

    fun onEventFromBot(listener: (YMBotEventResponse) -> Unit) {
        eventListener = listener
    }

    fun startChatbot(context: Context) {
        val botId = config?.botId
        if (botId.isNullOrEmpty()) throw Exception("botId is not configured")
        isBotOpen = true
    }

    fun getChatBotView(context: Context): Fragment {
        if (config?.botId.isNullOrEmpty()) throw Exception("botId is not configured")
        return YellowBotWebviewFragment()
    }

    fun closeBot() {
        if (isBotOpen) {
            isBotOpen = false
            closeListener?.invoke()
        }
    }

    companion object {
        private val instance = YMChat()

        @JvmStatic
        fun getInstance(): YMChat = instance
    }
}
