package impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.ExceptionLogger

/**
 * Records the exceptions it is handed as non-fatal Crashlytics reports.
 */
class ExceptionLoggerImpl : ExceptionLogger {

    override fun logException(exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
