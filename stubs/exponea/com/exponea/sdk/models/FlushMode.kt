/*
 * Stand-in for the Bloomreach (Exponea) SDK's flush modes (SDK not served to this build).
 */
package com.exponea.sdk.models

enum class FlushMode {
    PERIOD,
    APP_CLOSE,
    MANUAL,
    IMMEDIATE
}
