/*
 * Declares hooks for logging two screens, each given the showing Activity.
 */
package logging

import android.app.Activity

interface ScreenLogger {
    fun logBarodeScreen(activity: Activity)
    fun logPinScreen(activity: Activity)
}
