/*
 * Stand-in for the Bloomreach (Exponea) SDK's logger levels (SDK not served to this build).
 */
package com.exponea.sdk.util

object Logger {
    enum class Level {
        OFF,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        VERBOSE
    }
}
