/*
 * Stand-in for the Bloomreach (Exponea) analytics and push SDK, which no registry serves to this
 * build. It keeps the configuration, settings and push token the app hands it; nothing is sent.
 */
package com.exponea.sdk

import android.content.Context
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.FlushMode
import com.exponea.sdk.util.Logger

object Exponea {

    var configuration: ExponeaConfiguration? = null
        private set

    val isInitialized: Boolean
        get() = configuration != null

    var flushMode: FlushMode = FlushMode.IMMEDIATE

    var sessionTimeout: Double = 60.0

    var isAutoPushNotification: Boolean = true

    var checkPushSetup: Boolean = false

    var isAutomaticSessionTracking: Boolean = true

    var loggerLevel: Logger.Level = Logger.Level.INFO

    var pushToken: String? = null
        private set

    fun init(context: Context, configuration: ExponeaConfiguration) {
        this.configuration = configuration
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    fun trackPushToken(token: String) {
        pushToken = token
    }
}
