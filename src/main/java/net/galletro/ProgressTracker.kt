package net.galletro

import android.os.Handler

/**
 * Tracks the progress for a request and notifies when each threshold has been met.
 */
class ProgressTracker(
    /** The handler to report via, if applicable (calls are made directly when it is null) */
    private val handler: Handler?,
    /** The request being tracked */
    private val request: TransferRequest,
) {

    /** Number of bytes reported on last progress notification */
    private var lastNotifiedBytes: Long = 0

    /** The total expected bytes for the request */
    private var totalBytes: Long = 0

    /** How many bytes have been transferred so far */
    private var bytesDone: Long = 0
    private val interval: Long = AppConfig.progressStep()

    /** Add to the progress of this tracker */
    fun addProgress(amount: Long) {
        bytesDone += amount

        // Check if this delivery passes a threshold
        val shouldNotify = bytesDone >= (lastNotifiedBytes + interval) || bytesDone >= totalBytes
        if (shouldNotify) {
            notifyProgress()
        }
    }

    /** Add to the total bytes of this request  */
    fun addTotal(amount: Long) {
        // Increment amount
        totalBytes += amount
    }

    /** Notify listeners about the current progress */
    fun notifyProgress() {
        if (bytesDone > lastNotifiedBytes) {
            // Get the callback
            val callback = request.getCallback()
            // With no total yet, lastNotifiedBytes stays put, so the same bytes are reported once
            // a total is known.
            if (totalBytes > 0 && callback is TransferRequest.ProgressCallback) {


                // Values are fixed now, so a posted report keeps this moment's counts.
                val notifier = ProgressNotifier(callback, bytesDone, totalBytes)

                handler?.post(notifier) ?: run {
                    callback.onProgress(bytesDone, totalBytes) // execute in current thread
                }

                lastNotifiedBytes = bytesDone
            }
        }
    }

}
