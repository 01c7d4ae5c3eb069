/*
 * Receiver for the setCustomKeys block: each typed setter forwards to the wrapped
 * FirebaseCrashlytics setCustomKey overload for that value type.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CustomKeysScope(private val crashlytics: FirebaseCrashlytics) {
    fun setInt(key: String, value: Int) {
        crashlytics.setCustomKey(key, value)
    }

    fun setLong(key: String, value: Long) {
        crashlytics.setCustomKey(key, value)
    }

    fun setString(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    fun setBoolean(key: String, value: Boolean) {
        crashlytics.setCustomKey(key, value)
    }
}
