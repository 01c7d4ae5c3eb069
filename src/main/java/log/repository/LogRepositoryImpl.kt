/*
 * Keeps log entries in the app database through its log DAO and works out the log window's size
 * and position from saved preferences. Inserts and clears are launched as coroutines on a
 * background scope, so callers return before the database work ends. Entries are read back as
 * LiveData.
 */
package log.repository

import android.view.View
import androidx.lifecycle.LiveData
import app.data.LogEntry
import app.prefs.LogPrefs
import fortuna.vegas.android.data.local.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LogRepositoryImpl(
    private val appDatabase: AppDatabase,
    private val logPersistence: LogPrefs
) : LogRepository {

    /**
     * SupervisorJob stops one failed launch from cancelling the scope's other jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        // Each new instance launches clearEntries before any other call.
        clearLogs()
    }

    override fun getWindowParams(
        parent: View,
        fullScreen: Boolean,
        dimens: (Int, Int, Int, Int) -> Unit
    ) {
        var x = logPersistence.logWindowX
        var y = logPersistence.logWindowY
        if (fullScreen) {
            x = 0
            y = 0
        }
        // A stored size is used only if it is set and fits into the parent
        val width = if (logPersistence.logWindowWidth != -1 && logPersistence.logWindowWidth <= parent.width) {
            logPersistence.logWindowWidth
        } else {
            (parent.width * 0.9).toInt()
        }
        // An unset or too-large size falls back to a share of the parent. For example, a 1000×2000
        // parent with a stored width of -1 gives a width of 900 and a height of 1400.
        val height = if (logPersistence.logWindowHeight != -1 && logPersistence.logWindowHeight <= parent.height) {
            logPersistence.logWindowHeight
        } else {
            (parent.height * 0.7).toInt()
        }
        // The chosen values are written back, including the zeroed position in full-screen mode,
        // before dimens receives them in width, height, x, y order.
        logPersistence.setLogWindowSize(width, height)
        logPersistence.setLogWindowPosition(x, y)
        dimens(width, height, x, y)
    }

    override fun insertLog(action: String, value: String) {
        scope.launch { appDatabase.logDao().insertEntry(LogEntry(action, value)) }
    }

    fun clearLogs() {
        scope.launch { appDatabase.logDao().clearEntries() }
    }

    override val logs: LiveData<List<LogEntry>>
        get() = appDatabase.logDao().observeEntries()

}
