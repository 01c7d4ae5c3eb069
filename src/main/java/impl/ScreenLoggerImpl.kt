/*
 * Each method sends one fixed screen name with the given activity, so the barcode and PIN screens
 * are logged as separate views.
 */
package impl

import android.app.Activity
import app.analytics.AnalyticsTracker
import logging.ScreenLogger

/**
 * Logs the deposit input screens as screen views.
 */
class ScreenLoggerImpl : ScreenLogger {

    override fun logBarodeScreen(activity: Activity) {
        AnalyticsTracker.logScreenView(activity, "deposit_barcode")
    }

    override fun logPinScreen(activity: Activity) {
        AnalyticsTracker.logScreenView(activity, "deposit_pin")
    }
}
