/*
 * Contract for recording video under a file name, reporting results as ImageSource.
 */
package app.camera.ui

import app.imaging.ImageSource

import java.util.concurrent.Executor
import java.util.concurrent.Executors

interface VideoRecorder {

    /**
     * A call that leaves executor at its default gets a new single-thread executor; the callback
     * may be null.
     */
    fun recordVideo(
        fileName: String,
        executor: Executor = Executors.newSingleThreadExecutor(),
        callback: ((ImageSource) -> Unit)? = null
    )

}
