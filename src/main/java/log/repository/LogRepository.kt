package log.repository

import android.view.View
import androidx.lifecycle.LiveData
import app.data.LogEntry

interface LogRepository {
    /**
     * Reports width, height, x and y of the log window through dimens.
     */
    fun getWindowParams(parent: View, fullScreen: Boolean = false, dimens: (Int, Int, Int, Int) -> Unit)
    fun insertLog(action: String, value: String)
    val logs: LiveData<List<LogEntry>>

    // The names the log window and the game screen call these by.
    fun layoutWindow(parent: View, fullScreen: Boolean = false, dimens: (Int, Int, Int, Int) -> Unit) =
        getWindowParams(parent, fullScreen, dimens)

    fun log(action: String, value: String) = insertLog(action, value)
}
