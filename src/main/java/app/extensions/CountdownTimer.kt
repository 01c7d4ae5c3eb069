/*
 * Counts whole seconds down on a Handler: restart schedules a tick one second later, and each tick
 * reschedules itself until the count reaches zero.
 */
package app.extensions

import android.os.Handler

abstract class CountdownTimer(private var remaining: Int) {

    private val handler = Handler()

    private val runnable = Runnable { tick() }

    private fun tick() {
        // restart does not reset remaining, so a restart continues from the current count.
        remaining -= 1
        onTick(remaining)
        if (remaining <= 0) {
            onFinish()
        } else {
            handler.postDelayed(runnable, 1000)
        }
    }

    abstract fun onTick(seconds: Int)
    abstract fun onFinish()

    @Synchronized
    fun restart() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }
}
