package util

import android.util.Log

/**
 * The identity check's log: camera, scanner and liveness lines go to logcat under the caller's tag.
 */
object AppLogger {

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
