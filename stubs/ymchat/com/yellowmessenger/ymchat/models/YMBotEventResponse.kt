/*
 * Stand-in for the Yellow.ai YMChat SDK's bot event (SDK not served to this build).
 */
package com.yellowmessenger.ymchat.models

class YMBotEventResponse(val code: String, val data: String = "")
