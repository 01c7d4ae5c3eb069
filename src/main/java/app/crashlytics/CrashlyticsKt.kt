/*
 * Runs a CustomKeysScope block to set several Crashlytics custom keys.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

fun FirebaseCrashlytics.setCustomKeys(init: CustomKeysScope.() -> Unit) {
    val scope = CustomKeysScope(this)
    scope.init()
}
