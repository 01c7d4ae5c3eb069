/*
 * Runs a liveness check frame by frame: startDetection wraps each camera bitmap and hands it to
 * processFrame. processFrame runs ML Kit face detection, turns the head angle for the chosen
 * Direction into a 0–100 progress value and buffers the frame in a FrameRecorder. Face detection
 * is switched off once progress is complete, enough frames are buffered and the face has been
 * aligned at some point. Later frames are buffered without analysis until more than 12 have
 * arrived; the run is then marked completed and the recorder writes a video on the default
 * executor. Progress, completion, alignment and vibration state live in atomic fields shared
 * across calls.
 */
package app.liveness

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.WindowManager
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.min
import model.Direction
import model.FaceRegion
import model.FrameInfo
import model.FrameSource
import pl.sylano.offlineliveness.liveness.exceptions.LivenessError
import util.ImageUtils
import util.AppLogger as Logger2

class LivenessDetector(
    context: Context,
    executor: Executor?,
) : LivenessController {
    /**
     * When set, frames are timed from the first one processed and the run ends as "timeout" once
     * timeoutMs has elapsed.
     */
    private var timeoutEnabled: Boolean = false
    private var direction: Direction? = null
    /**
     * Switched on by toInputImage at the first media-image frame and passed to saveVideo, where it
     * decides whether YUV planes or bitmaps are encoded.
     */
    private var isYuv : Boolean = false
    private val frameRate = 60
    /**
     * Window in milliseconds for the frame-skip check in processFrame; the check applies only
     * while face detection is on.
     */
    private var debounceMs = 125
    private var smoothCheckEnabled = true
    private var vibrationEnabled = true
    /**
     * Set once the blink check passes; together with the recorder's detected flag it forms the
     * BLINK success condition.
     */
    private val movementPassed = AtomicBoolean(false)
    private val vibrated = AtomicBoolean(false)
    /**
     * Counts frames buffered after face detection is switched off; the 13th one ends the run.
     */
    private val additionalFrameCount = AtomicInteger(0)
    /**
     * Once true, later frames are answered without any processing.
     */
    private val completed = AtomicBoolean(false)
    /**
     * Turned off once the movement is done, which moves processFrame onto its frame-collection
     * branch.
     */
    private val faceDetectionEnabled = AtomicBoolean(true)
    /**
     * Runs video encoding; a caller-supplied executor is used as given, otherwise a single worker
     * thread is created.
     */
    private val defaultExecutor : Executor = executor ?: Executors.newSingleThreadExecutor()
    private val lastProcessTime = AtomicLong(0L)
    private val firstFaceTime = AtomicLong(-1L)
    private val timeoutMs = AtomicLong()
    private val lastFrameTime = AtomicLong(0L)
    /**
     * Thread count scales with the device, for example 4 cores give a pool of 8, and core threads
     * may time out after 30 s idle so the pool can drop to zero. Classification mode ALL supplies
     * the eye-open probabilities used for BLINK.
     */
    private val mobileDetector = run {
        val cores = Runtime.getRuntime().availableProcessors()
        val corePool = cores * 2
        val maxPool = cores * 2

        val executor = ThreadPoolExecutor(
            corePool, maxPool,
            30L, TimeUnit.SECONDS,
            LinkedBlockingQueue()
        )
        executor.allowCoreThreadTimeOut(true)

        val faceDetectorOptions = FaceDetectorOptions.Builder()
            .setExecutor(executor)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()

        FaceDetection.getClient(faceDetectorOptions)
    }
    private val movementChecker = BlinkChecker()
    private val frameBuffer = FrameRecorder()
    /**
     * Completion needs frameCount above this, so at least 7 buffered frames.
     */
    private val minBufferedFrames = 6

    @Suppress("DEPRECATION")
    private val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    private val smoothFailed = AtomicBoolean(false)

    /**
     * Works on the caller's thread; Tasks.await below blocks it for up to 5 s per frame and cannot
     * be used on the main thread.
     */
    private fun processFrame(
        frame: FrameSource,
        executor: Executor,
        videoName: String,
        filePath: String,
        region: FaceRegion?,
        onFacePosition: ((Boolean) -> Unit)? = null,
        onFrameDone: (Boolean) -> Unit,
        onProcessChanged: (Float) -> Unit,
        onFailureDetected: (Exception) -> Unit,
        onRenderFinished: (String) -> Unit,
        onMoveNotSmooth: (() -> Unit)? = null,
        onFaceAligned: ((Boolean) -> Unit)? = null,
        onCompleted: (() -> Unit)? = null,
        onRenderFailure: (LivenessError) -> Unit,
    ) {

        // Time runs from the first frame that reaches this check; once timeoutMs has elapsed, the
        // run is reported as "timeout" through onRenderFinished and marked completed.
        if (timeoutEnabled && !completed.get()) {

            if (firstFaceTime.get() < 0) {
                firstFaceTime.set(System.currentTimeMillis())
            }

            lastFrameTime.set(System.currentTimeMillis())

            val elapsed = lastFrameTime.get() - firstFaceTime.get()

            if (elapsed >= timeoutMs.get()) {
                onRenderFinished("timeout")
                onFrameDone(true)
                completed.set(true)
                return
            }
        }
        Logger2.info("PROCESS_MILESTONES_D", "Enter #1")
        val now: Long = System.currentTimeMillis()
        // Frames arriving within the debounce window are skipped while detection runs
        if (Math.abs(now - lastProcessTime.get()) <= debounceMs && faceDetectionEnabled.get()) {
            // The skipped frame still answers onFrameDone(true), and the window is measured from
            // the stamp written here.
            lastProcessTime.set(now)
            onFrameDone(true)
            Logger2.warn(
                "PROCESS_MILESTONES_D",
                "diff = " + (lastProcessTime.get() - now)
            )
            return
        }

        // Checked after the timeout and debounce steps, so a finished run still answers each frame
        // with true.
        if (completed.get()) {
            onFrameDone(true)
            return
        }

        Logger2.info("PROCESS_MILESTONES_D", "Before #2")
        // Also switches isYuv on for media-image frames, which decides how the recorder decodes
        // buffered frames.
        val inputImage = toInputImage(frame)
        if (faceDetectionEnabled.get()) {
            try {
                Logger2.info("PROCESS_MILESTONES_D", "Enter analyze frame #3.0")
                val task = mobileDetector.process(inputImage)
                // Waits at most 5 s; timeout, interruption, execution failure and cancellation are
                // each mapped to an error in the catch blocks below.
                val faces = Tasks.await( task, 5, TimeUnit.SECONDS )
                Logger2.info("PROCESS_MILESTONES_D", "Success #3.1")
                var changedProcess = 0F
                // Exactly one face is required; zero or several faces clear the buffered frames,
                // so the progress history restarts.
                if (faces.size == 1) {
                    val bounds = faces[0].boundingBox

                    if (!checkFacePosition(
                            bounds,
                            region,
                            inputImage.width,
                            inputImage.height,
                            onFacePosition
                        )
                    ) {
                        onFrameDone(true)
                        return
                    }
                    Logger2.info("PROCESS_MILESTONES_D", "After faces check #3.2")
                    val yAngle= faces[0].headEulerAngleY
                    // zAngle holds the X Euler angle, so UP and DOWN below are measured on that
                    // axis.
                    val zAngle= faces[0].headEulerAngleX
                    val leftOpen = faces[0].leftEyeOpenProbability
                    val rightOpen = faces[0].rightEyeOpenProbability
                    // Bitmap input has no media image, so its timestamp is 0.
                    val timestamp = inputImage.mediaImage?.timestamp ?: 0L
                    val rotation = inputImage.rotationDegrees

                    // Alignment is sticky: it is set here whenever yaw and the X angle are near
                    // zero, and only the smooth-motion failure below clears it.
                    checkFaceAligned(
                        yAngle, zAngle,
                        onFaceAligned
                    )

                    // Progress is the angle as a share of a fixed angle, capped at 100; turning
                    // the wrong way leaves it at 0. For LEFT, yAngle −21.5 gives 21.5/43×100 = 50,
                    // and −43 or beyond gives 100. UP divides zAngle by 21 and DOWN by −20, so
                    // zAngle −10 gives 50 for DOWN.
                    when (direction) {
                        Direction.LEFT -> {
                            if (yAngle <= 0) {
                                changedProcess = min(abs(yAngle / -43F).times(100), 100F)
                            }
                        }
                        Direction.RIGHT -> {
                            if (yAngle >= 0) {
                                changedProcess = min(abs(yAngle / 43F).times(100), 100F)
                            }
                        }
                        Direction.UP -> {
                            if (zAngle >= 0) {
                                changedProcess = min(abs(zAngle / 21F).times(100), 100F)
                            }
                        }
                        Direction.DOWN -> {
                            if (zAngle <= 0) {
                                changedProcess = min(abs(zAngle / -20F).times(100), 100F)
                            }
                        }
                        // BLINK leaves progress at 0; success is latched once through
                        // movementPassed and the recorder's detected flag.
                        Direction.BLINK -> {
                            if (leftOpen != null && rightOpen != null) {
                                Logger2.info(
                                    "LIVE_ENGINE", "R:$leftOpen, L:$rightOpen"
                                )
                                if (movementChecker.checkMovement(
                                        leftOpen, rightOpen, yAngle, zAngle
                                    ) && !movementPassed.get()
                                ) {
                                    frameBuffer.getFaceDetected().set(true)
                                    movementPassed.set(true)
                                }
                            }
                        }
                        // These directions only report "face_detected" once through
                        // onRenderFinished; no frame is buffered and no progress is sent.
                        Direction.STRAIGHT, Direction.DETECT_ONLY -> {
                            if (!frameBuffer.getFaceDetected().get()) {
                                frameBuffer.getFaceDetected().set(true)
                                onRenderFinished("face_detected")
                            }
                            onFrameDone(true)
                            return
                        }
                        else -> {
                            // Covers a null direction, when setDirection was never called, and any
                            // value not listed above; the frame fails with IncorrectMovement.
                            Logger2.warn("LIVE_ENGINE", "Else clause activated - incorrect movement")
                            onFailureDetected(
                                LivenessError.IncorrectMovement()
                            )
                            onFrameDone(false)
                            return
                        }
                    }

                    onProcessChanged(changedProcess)
                    Logger2.info("PROCESS_MILESTONES_D", "After onProcessChanged #3.3")

                    val frameInfo = buildFrameInfo(
                        frame, zAngle, yAngle, inputImage,
                        timestamp, rotation, changedProcess
                    )

                    // Buffering stops at 1025 entries, since frames are added while size ≤ 1024,
                    // and pauses while a render is running.
                    if (frameBuffer.frames.size <= 1024 && !frameBuffer.getRendering().get()) {
                        frameBuffer.frames.add(frameInfo)
                    }

                    // When the last 12 frames show stalled progress, alignment and detection are
                    // reset, and isSmoothMotion has already emptied the buffer, so the user must
                    // align and move again. BLINK never gets here because its progress stays 0,
                    // below the 10 gate.
                    if (smoothCheckEnabled && changedProcess >= 10.0F &&
                        direction != null && frameBuffer.isSmoothMotion()
                    ) {
                        onMoveNotSmooth?.invoke()
                        frameBuffer.getFaceAligned().set(false)
                        onFaceAligned?.invoke(false)
                        frameBuffer.getFaceDetected().set(false)
                        smoothFailed.set(false)
                        Logger2.warn("LIVE_ENGINE", "Move not smooth")
                    }

                    // Example: progress 100 with 7 buffered frames completes; with 6 it waits for
                    // more frames.
                    val shouldComplete =
                        changedProcess >= 100F && frameBuffer.frameCount > minBufferedFrames

                    val blinkSuccess = movementPassed.get() && frameBuffer.getFaceDetected().get()
                    Logger2.info("PROCESS_MILESTONES_D", "Before check condition #3.4")
                    if (direction == Direction.BLINK) {
                        if (!blinkSuccess) {
                            onFrameDone(true)
                            return
                        }
                    } else {
                        if (!shouldComplete) {
                            onFrameDone(true)
                            return
                        }
                        // Marks the movement as done for the gate below.
                        frameBuffer.getFaceDetected().set(true)
                    }

                    Logger2.info("PROCESS_MILESTONES_D", "After add frame #4")

                    // Detection is switched off only when the movement is done, no render is
                    // running and alignment was reached at some point; every other case waits for
                    // the next frame.
                    if (frameBuffer.getFaceDetected().get()) {
                        if (!frameBuffer.getRendering().get()) {
                            if (frameBuffer.getFaceAligned().get()) {
                                if (faceDetectionEnabled.get()) {
                                    // From the next frame on, processFrame skips ML Kit and takes
                                    // the frame-collection branch.
                                    faceDetectionEnabled.set(false)
                                    onFrameDone(true)
                                    return

                                }
                            } else {
                                onFrameDone(true)
                                return
                            }
                        } else {
                            onFrameDone(true)
                            return
                        }
                    } else {
                        onFrameDone(true)
                        return
                    }

                } else {
                    frameBuffer.clearFrames()
                    onFrameDone(true)
                    return
                }
            } catch (e: TimeoutException) {
                Logger2.warn("PROCESS_MILESTONES_D", "Timeout detection - skip frame | " + e.message)
                onFailureDetected(LivenessError.MLKitTimeoutError(e))
                onFrameDone(false)
                return
            } catch (e: InterruptedException) {
                Logger2.warn("PROCESS_MILESTONES_D", "Interrupted thread - skip frame | " + e.message)
                onFailureDetected(LivenessError.MLKitInterruptedError(e))
                onFrameDone(false)
                return
            } catch (e: ExecutionException) {
                Logger2.warn("PROCESS_MILESTONES_D", "Execution problem - skip frame | " + e.message)
                onFailureDetected(LivenessError.MLKitError(e))
                onFrameDone(false)
                return
            } catch (e: CancellationException) {
                Logger2.warn("PROCESS_MILESTONES_D", "Cancellation Exception problem - skip frame | " + e.message)
                onFailureDetected(LivenessError.MLKitError(e))
                onFrameDone(false)
            }
        } else {
            Logger2.info("PROCESS_MILESTONES_D", "Additional frames")
            if (!faceDetectionEnabled.get()) {
                // Collected frames carry zero angles, timestamp 0 and full progress, and the
                // caller is told 100 for each.
                val frameInfo = buildFrameInfo(
                    frame, 0F, 0F, inputImage,
                    0, inputImage.rotationDegrees, 100F
                )
                onProcessChanged(100F)

                if (frameBuffer.frames.size <= 1024 && !frameBuffer.getRendering().get()) {
                    frameBuffer.frames.add(frameInfo)
                }

                Logger2.info("PROCESS_MILESTONES_D", "Additional frames: ${additionalFrameCount.get()}")
                // The count is read after incrementing, so the 13th collected frame (13 > 12)
                // triggers completion; the debounce skip is off here, so each arriving frame
                // counts.
                val currentCount = additionalFrameCount.incrementAndGet()
                if (currentCount > 12 && !completed.get()) {
                    Logger2.info("PROCESS_MILESTONES_D", "Completed clause: ${Thread.currentThread().name}")
                    if (!completed.get()) {
                        // Set before the callbacks so that later frames are turned away at the
                        // completed check.
                        completed.set(true)
                        onCompleted?.invoke()

                        vibrateOnce()
                        // Rendering runs on the executor passed into processFrame; the recorder
                        // calls onRenderFinished with the video path when done, or onRenderFailure
                        // if the encoder cannot be created.
                        frameBuffer.saveVideo(
                            isYuv,
                            executor,
                            videoName,
                            filePath,
                            onFinished = onRenderFinished,
                            onRenderFailure = onRenderFailure
                        )
                    }
                }

                onFrameDone(true)
                return
            }
        }
    }

    /**
     * Accepts only bitmaps, so frames from here are always BitmapFrame; onDetectFinished receives
     * processFrame's per-frame answer and rendering uses defaultExecutor.
     */
    override fun startDetection(
        videoName: String,
        filePath: String,
        bitmap: Bitmap,
        rotationDegrees: Int,
        frameNumber: Int,
        region: FaceRegion?,
        onFacePosition: ((Boolean) -> Unit)?,
        onDetectFinished: (Boolean) -> Unit,
        onRenderFinished: (String) -> Unit,
        onProcessChanged: (Float) -> Unit,
        onFailureDetected: (Exception) -> Unit,
        onMoveNotSmooth: (() -> Unit)?,
        onFaceAligned: ((Boolean) -> Unit)?,
        onCompleted: (() -> Unit)?,
        onRenderFailure: (LivenessError) -> Unit
    ) {
        val frame = FrameSource.BitmapFrame(bitmap, rotationDegrees)

        processFrame(frame = frame,
            executor = defaultExecutor,
            videoName = videoName,
            filePath = filePath,
            region = region,
            onFacePosition = onFacePosition,
            onFrameDone = onDetectFinished,
            onProcessChanged = onProcessChanged,
            onFailureDetected = onFailureDetected,
            onRenderFinished = onRenderFinished,
            onMoveNotSmooth = onMoveNotSmooth,
            onFaceAligned = onFaceAligned,
            onCompleted = onCompleted,
            onRenderFailure = onRenderFailure
        )
    }

    /**
     * Any FrameSource other than ImageFrame is cast to BitmapFrame, which throws
     * ClassCastException for another subtype.
     */
    private fun toInputImage(frame: FrameSource): InputImage {
        if (frame is FrameSource.ImageFrame) {

            if (!isYuv) {
                isYuv = true
            }
            return InputImage.fromMediaImage(frame.image, frame.rotationDegrees)
        }
        val bitmap = frame as FrameSource.BitmapFrame
        return InputImage.fromBitmap(bitmap.bitmap, bitmap.rotationDegrees)
    }

    /**
     * Vibrates at most once per detector because vibrated is never reset here: a 100 ms pulse at
     * amplitude 1, the lowest of the 1–255 range.
     */
    @Synchronized
    fun vibrateOnce() {
        if (!vibrationEnabled || vibrated.get()) return
        vibrated.set(true)

        val effect = VibrationEffect.createOneShot(
            100,
            1
        )
        vibrator.vibrate(effect)
    }

    /**
     * Yaw within ±7° and the X angle within ±8° count as aligned; outside that range the flag is
     * left as it was.
     */
    private fun checkFaceAligned(
        yAngle: Float, zAngle: Float,
        onFaceAligned: ((Boolean) -> Unit)? = null
    ) {
        if (yAngle in -7.0f..7.0f && zAngle in -8.0f..8.0f) {
            frameBuffer.getFaceAligned().set(true)
            onFaceAligned?.invoke(true)
        }
    }

    private fun checkFacePosition(
        bounds: Rect,
        region: FaceRegion?,
        imageWidth: Int,
        imageHeight: Int,
        onFacePosition: ((Boolean) -> Unit)?,
    ): Boolean {
        return true
    }

    /**
     * LOCKED keeps the current rotation; BEHIND, used to unlock, follows the activity beneath it
     * in the stack.
     */
    override fun lockOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun unlockOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
    }

    override fun setDirection(direction: Direction) {
        this.direction = direction
    }

    /**
     * Applies only to this window; the attributes object must be assigned back for the new
     * brightness to take effect.
     */
    override fun setMaxBrightness(activity: Activity) {
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        activity.window.attributes = layoutParams
    }

    override fun setSmoothCheckEnabled(enabled: Boolean) {
        smoothCheckEnabled = enabled
    }

    /**
     * Closes the ML Kit client and shuts down the render executor if it is an ExecutorService,
     * including one passed in by the caller.
     */
    override fun close() {
        mobileDetector.close()
        (defaultExecutor as? ExecutorService)?.shutdown()
    }

    companion object {
        /**
         * Packs one analysed frame for the recorder. Media-image frames keep their Y, U and V
         * planes (indices 0, 1, 2) passed through ImageUtils.copyBuffer and no bitmap, and the !!
         * throws NullPointerException if planes is null. Bitmap frames keep
         * inputImage.bitmapInternal and null planes, matching the null checks in
         * FrameRecorder.renderFrames.
         */
        fun buildFrameInfo(
            frame: FrameSource,
            zAngle: Float,
            yAngle: Float,
            inputImage: InputImage,
            timestamp: Long,
            rotation: Int,
            changedProcess: Float,
        ): FrameInfo {
            val frameInfo = if (frame is FrameSource.ImageFrame) {
                val yBuffer = ImageUtils.copyBuffer(
                    inputImage.planes?.get(0)!!.buffer
                )
                val uBuffer = ImageUtils.copyBuffer(
                    inputImage.planes?.get(1)!!.buffer
                )
                val vBuffer = ImageUtils.copyBuffer(
                    inputImage.planes?.get(2)!!.buffer
                )
                FrameInfo(
                    zAngle,
                    yAngle,
                    null,
                    yBuffer,
                    uBuffer,
                    vBuffer,
                    inputImage.width,
                    inputImage.height,
                    timestamp,
                    rotation,
                    changedProcess
                )
            } else {
                FrameInfo(
                    zAngle,
                    yAngle,
                    inputImage.bitmapInternal,
                    null, null, null,
                    inputImage.width, inputImage.height,
                    timestamp,
                    rotation,
                    changedProcess
                )
            }
            return frameInfo
        }
    }
}
