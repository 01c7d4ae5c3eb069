/*
 * Stand-in for the Yellow.ai YMChat SDK's bot configuration (SDK not served to this build).
 */
package com.yellowmessenger.ymchat

class YMConfig(val botId: String) {
    var version: Int = 1
    var statusBarColor: Int = -1
    var enableSpeech: Boolean = false
    var customBaseUrl: String = ""
    var ymAuthenticationToken: String? = null
    var payload: HashMap<String, Any> = HashMap()
}
