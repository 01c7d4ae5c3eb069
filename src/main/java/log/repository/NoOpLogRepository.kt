/*
 * Stands in for the log repository. It stores nothing, never invokes the dimens callback, and
 * exposes entries that never arrive.
 */
package log.repository

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.LogEntry

/**
 * An implementation of LogRepository that discards all logs.
 */
class NoOpLogRepository : LogRepository {
    override fun getWindowParams(parent: View, fullScreen: Boolean, dimens: (Int, Int, Int, Int) -> Unit) {
        // No-op
    }

    override fun insertLog(action: String, value: String) {
        // No-op
    }

    /**
     * Each read returns a new MutableLiveData with no value set, so observers receive nothing.
     */
    override val logs: LiveData<List<LogEntry>>
        get() = MutableLiveData<List<LogEntry>>()
}
