/*
 * Records objects that had a throwable reported, and logs and saves a crash report when the app
 * config allows it. Nothing is recorded until enable() is called, and each report may also rethrow
 * on the main thread.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import app.reporting.ErrorReporter
import app.reporting.Logger2
import net.galletro.AppConfig
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {

    /**
     * Stays false until enable() is called, so report() drops every call made before that.
     */
    private var enabled = false

    // Tracks which objects have already had crashes reported.
    private val reportedObjects: MutableSet<Any> =
            Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(t: Throwable?, obj: Any) {
        if (!enabled) return

        // Recorded before the config check, so wasReported() returns true even when logging and
        // saving are skipped.
        reportedObjects.add(obj)

        if (AppConfig.isReportingEnabled()) {
            Logger2.log(t)
            ErrorReporter.ReportBuilder.build(t, ErrorReporter.ReportType.CrashShield).save()
        }

        rethrowOnMainThread(t)
    }

    @JvmStatic
    fun wasReported(obj: Any) = reportedObjects.contains(obj)

    @JvmStatic
    fun rethrowOnMainThread(t: Throwable?) {
        if (isDebuggable()) {
            // The throw happens inside a posted runnable, so it surfaces later on the main thread
            // rather than in the caller.
            Handler(Looper.getMainLooper()).post { throw RuntimeException(t) }
        }
    }

    @JvmStatic
    fun isDebuggable(): Boolean {
        return false
    }


}
