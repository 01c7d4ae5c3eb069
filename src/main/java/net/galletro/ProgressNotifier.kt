/*
 * A Runnable that delivers one progress update to a callback. It skips itself once CrashReporter
 * has recorded it, and reports any error instead of throwing it.
 */
package net.galletro

import app.crash.CrashReporter

internal class ProgressNotifier(
    private val callback: TransferRequest.ProgressCallback,
    private val bytesDone: Long,
    private val totalBytes: Long
    ): Runnable {

    override fun run() {
        if (CrashReporter.wasReported(this)) return
        try {
            callback.onProgress(bytesDone, totalBytes)
        } catch (t: Throwable) {
            CrashReporter.report(t, this)
        }
    }

}
