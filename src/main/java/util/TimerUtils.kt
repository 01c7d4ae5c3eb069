/*
 * Creates a java.util.Timer, naming its thread only when a non-null name is given.
 */
package util

import java.util.Timer

object TimerUtils {

    @JvmStatic
    fun newTimer(timerName: String?, runAsDaemon: Boolean): Timer {
        return if (timerName == null) {
            Timer(runAsDaemon)
        } else {
            Timer(timerName, runAsDaemon)
        }
    }

}
