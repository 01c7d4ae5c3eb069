/*
 * Buffers per-frame face data and, on request, encodes it into a 24 fps MP4 on a supplied
 * executor. saveVideo opens the encoder for the target path. startRender then passes a snapshot of
 * the buffered frames to renderFrames on the executor. renderFrames rotates, mirrors and encodes
 * each frame, finishes the file and clears the buffers before calling back with the path. While
 * the rendering flag is set, saveVideo and startRender return at once; isSmoothMotion reads the
 * same frames list to spot stalled progress.
 */
package app.liveness

import errors.FileErrorType
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import model.FrameInfo
import pl.sylano.offlineliveness.liveness.exceptions.LivenessError
import util.ImageUtils
import util.AppLogger as Logger2
import org.jcodec.api.android.AndroidSequenceEncoder as VideoEncoder

class FrameRecorder {
    /**
     * Filled by the caller; renderFrames clears it after a successful encode and isSmoothMotion
     * clears it when progress stalls.
     */
    val frames = arrayListOf<FrameInfo>()
    val pendingFrames = arrayListOf<FrameInfo>()
    /**
     * Set by startRender before work is queued and cleared when encoding ends, whether it ends
     * normally or by exception.
     */
    private val rendering = AtomicBoolean(false)
    /**
     * These two flags are handed out as live objects through the getters below so callers read and
     * set them directly; nothing in this class changes them.
     */
    private val faceAligned = AtomicBoolean(false)
    private val faceDetected = AtomicBoolean(false)

    /**
     * Assigned by saveVideo just before startRender, so renderFrames always finds it initialised.
     */
    private lateinit var encoder: VideoEncoder

    fun clearFrames() {
        frames.clear()
    }

    @Synchronized
    private fun startRender(
        path: String,
        executor: Executor,
        isYuv: Boolean,
        frames: List<FrameInfo>,
        onFinished: (String) -> Unit
    ) {
        // A call made while a render is in flight is ignored; the method is synchronized, so the
        // check and the set cannot interleave with another call.
        if (rendering.get()) return
        rendering.set(true)
        // Taken on the calling thread, so the logged processing time includes any wait in the
        // executor queue.
        val startTime = System.currentTimeMillis()
        executor.execute {
            try {
                renderFrames(
                    frames, isYuv, mirror = true,
                    startTime = startTime,
                    onFinished = onFinished, path = path
                )
            } finally {
                // renderFrames clears the flag itself on success, so this runs only when it threw
                // before that point: the encoder is still finished and the flag reset, so a later
                // saveVideo is not locked out.
                if (rendering.get()) {
                    try { encoder.finish() } finally { rendering.set(false) }
                }
            }

        }
    }

    private fun renderFrames(
        frames: List<FrameInfo>,
        isYuv: Boolean, mirror: Boolean,
        startTime: Long,
        onFinished: (String) -> Unit,
        path: String
    ) {
        Logger2.info("LIVE_ENGINE", "Render: ${Thread.currentThread().name}")
        Logger2.info("LIVE_ENGINE", "Frames number: ${frames.size}")

        // YUV frames missing any plane, and bitmap frames without a bitmap, are skipped. Each kept
        // frame is turned upright by its rotation and mirrored when mirror is true.
        if (isYuv) {
            for (frame in frames) {
                if (frame.yBuffer == null ||
                    frame.vBuffer == null ||
                    frame.uBuffer == null) { continue }
                val bitmap = ImageUtils.yuvToBitmap(
                    frame.yBuffer, frame.uBuffer, frame.vBuffer,
                    frame.width, frame.height,
                    quality = 80
                )
                val finalBitmap =
                    if (mirror) ImageUtils.mirror(
                        ImageUtils.rotate(bitmap, frame.rotation.toFloat())
                    )
                    else ImageUtils.rotate(bitmap, frame.rotation.toFloat())

                this.encoder.encodeImage(finalBitmap)
            }
        } else {
            for (frame in frames) {
                frame.bitmap ?: continue
                val finalBitmap =
                    if (mirror) ImageUtils.mirror(
                        ImageUtils.rotate(frame.bitmap, frame.rotation.toFloat())
                    )
                    else ImageUtils.rotate(frame.bitmap, frame.rotation.toFloat())

                this.encoder.encodeImage(finalBitmap)
            }
        }

        // Reached after the loop has passed over every frame; the flag is reset before the
        // callback so a new recording can start.
        this.encoder.finish()
        this.rendering.set(false)
        this.pendingFrames.clear()
        this.frames.clear()

        val endTime = System.currentTimeMillis()
        val elapsedTime = endTime - startTime
        Logger2.warn("LIVE_ENGINE", "Proc time: $elapsedTime")
        onFinished(path)
    }

    @Synchronized
    fun saveVideo(
        isYuv: Boolean,
        renderExecutor: Executor,
        name: String,
        filePath: String,
        onFinished: (String) -> Unit,
        onRenderFailure: (LivenessError) -> Unit
    ) {
        // For example filePath "out" and name "clip" give "out/clip.mp4".
        val path = "$filePath/$name.mp4"
        if (rendering.get()) return

        // If creating the encoder throws, the failure is reported as FileNotFound with
        // CREATE_DIRECTORY and both buffers are emptied, so a retry starts from fresh frames.
        try {
            val file = File(path)
            this.encoder = VideoEncoder.create24Fps(file)
        } catch (e: Exception) {
            onRenderFailure(
                LivenessError.FileNotFound(e, FileErrorType.CREATE_DIRECTORY)
            )
            frames.clear()
            pendingFrames.clear()
            return
        }

        Thread.currentThread().name
        // frames.toList() gives the worker its own list, so frames appended while encoding runs do
        // not disturb its iteration.
        startRender(
            path, renderExecutor,
            isYuv, frames.toList(),
            onFinished
        )
    }

    @get:Synchronized
    val frameCount: Int get() = frames.size

    fun getFaceAligned(): AtomicBoolean {
        return faceAligned
    }

    fun getFaceDetected(): AtomicBoolean {
        return faceDetected
    }

    // True (and the buffer is cleared) when the newest frame's progress did not
    // exceed any of the previous 12 frames.
    @Synchronized
    fun isSmoothMotion(): Boolean {
        // Needs at least 13 frames, otherwise false. Example: newest progress 40 with the previous
        // 12 all at 40 or above gives counter 12, so true; one earlier value of 35 leaves counter
        // at 11, and the method returns false with frames kept.
        val range = 12

        if (frames.size > range) {
            val currentPosition = frames.lastIndex
            var counter = 0

            for (n in 1..range) {
                if (frames[currentPosition].progress <= frames[currentPosition - n].progress) {
                    counter++
                }

                if (n == range) {
                    if (counter == range) {
                        frames.clear()
                        return true
                    }
                    break
                }
            }
        } else {
            return false
        }
        return false
    }

    fun getRendering(): AtomicBoolean {
        return rendering
    }

}
