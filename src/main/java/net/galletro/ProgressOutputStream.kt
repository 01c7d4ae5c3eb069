package net.galletro

import app.crash.CrashReporter
import java.io.FilterOutputStream
import java.io.OutputStream

/**
 * Wraps an existing output stream and counts how many bytes are already written.
 * Also notifies the progress callbacks of the requests when new progress is ready to be sent.
 */
class ProgressOutputStream(
    out: OutputStream,
    private val requests: RequestQueue,
    private val progressMap: Map<TransferRequest, ProgressTracker>,
    /** The total expected bytes */
    val expectedBytes: Long
) : FilterOutputStream(out), ProgressListener {

    /** The current number of transferred bytes */
    var bytesWritten: Long = 0
        private set

    /** Number of bytes reported on last progress notification */
    private var lastNotifiedBytes: Long = 0

    /** The tracker of the request currently being written */
    private var listener: ProgressTracker? = null

    private val notifyStep = AppConfig.progressStep()


    /**
     * A null request, or one with no tracker in progressMap, clears the listener, so later bytes
     * count only toward the stream total.
     */
    override fun setRequest(request: TransferRequest?) {
        listener = request?.let{progressMap[request]}
    }

    /** Override close to ensure that all progress is reported before completing */
    override fun close() {
        // Closes first, then gives every tracker and the stream a last report, so progress below
        // one step is still delivered.
        super.close()
        // It is time to notify progress!
        progressMap.values.forEach { it.notifyProgress() }
        notifyListeners()
    }

    /** Writes bytes directly to the stream */
    override fun write(buffer: ByteArray) {
        // Writes to out directly: FilterOutputStream's array writes go through write(Int) byte by
        // byte, which would count each byte twice here.
        out.write(buffer)
        onBytesWritten(buffer.size.toLong())
    }

    /** Writes bytes directly to the stream */
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        onBytesWritten(length.toLong())
    }

    override fun write(byte: Int) {
        out.write(byte)
        onBytesWritten(1L)
    }

    private fun onBytesWritten(bytes: Long) {
        // Add bytes to the request listener and check if it wants to be notified
        listener?.addProgress(bytes)

        // Add bytes to our overall tracker
        bytesWritten += bytes

        // Should we notify externally on this process?
        if ((bytesWritten >= lastNotifiedBytes + notifyStep) || (bytesWritten >= expectedBytes)) {
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        // Nothing is sent unless bytes moved, so close after a final step report sends no
        // duplicate.
        if (bytesWritten > lastNotifiedBytes) {
            requests.getCallbacks().forEach { callback ->
                (callback as? RequestQueue.ProgressCallback)?.let { cb ->
                    requests.getHandler()?.post(object : Runnable {
                        override fun run() {
                            if (CrashReporter.wasReported(this)) return
                            try {
                                // bytesWritten is read when the runnable runs, so a posted report
                                // may show a later count than when it was posted.
                                cb.onProgress(requests, bytesWritten, expectedBytes)
                            } catch (t: Throwable) {
                                CrashReporter.report(t, this)
                            }
                        }
                    }) ?: cb.onProgress(requests, bytesWritten, expectedBytes)
                }
            }

            // Remember what was reported last so that the next step can be measured from here.
            lastNotifiedBytes = bytesWritten
        }
    }
}
