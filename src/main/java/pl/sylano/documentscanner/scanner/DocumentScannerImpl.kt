/*
 * Finds a card-shaped object in camera frames with ML Kit, waits for a run of good frames, crops
 * the frame to that object and delivers the crop once the crop shows either wide text lines or a
 * face. Every detect overload wraps its input and funnels into processDetection, which blocks on
 * object detection, counts consecutive hits in correctDetections, crops with cropBitmap, then
 * hands off to recognizeMrz or detectFacesAndText. Those end in detectMrz or detectNoMrzSide,
 * which set resultSent before calling back, after which each later frame is completed at once.
 * Each return of processDetection is preceded by onFrameProcessCompleted.
 */
package pl.sylano.documentscanner.scanner

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.Image
import androidx.annotation.Keep
import api.DocumentScanner
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import api.TextBlockComparator
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import model.CropRegion
import model.DetectionError
import model.DetectorInput
import model.DocumentCrop
import model.ErrorReason
import model.ObjectBounds
import model.cropRegionOf
import util.DetectionReport
import util.DetectionTracker
import util.AppLogger as ScanLog
import util.rotate
import util.toBitmap

class DocumentScannerImpl: DocumentScanner {



    /**
     * The three ML Kit clients are built in init and share one thread pool. Each is called through
     * Tasks.await, so the calling thread blocks until ML Kit finishes or the wait times out.
     */
    private val objectDetector: ObjectDetector
    private val textRecognizer: TextRecognizer
    private val faceDetector: FaceDetector

    /**
     * Latch set by detectMrz or detectNoMrzSide just before a crop is delivered. Once it is true,
     * processDetection skips all work for new frames.
     */
    @Volatile
    private var resultSent = false

    /**
     * Thresholds passed to isConfidenceGood, which needs a mean confidence of at least 0.55 +
     * threshold * 0.25. With 0.7 that is 0.725.
     */
    private var mrzThreshold = 0.7F
    private var documentThreshold = 0.7F

    /**
     * When true, detectMrz also needs at least 10 text blocks and good confidence before it checks
     * line widths.
     */
    @Volatile
    private var mrzConfidenceCheck = false

    /**
     * When true, detectNoMrzSide also needs at least 6 text blocks and good confidence, besides a
     * face.
     */
    @Volatile
    private var confidenceCheckEnabled = false


    /**
     * Number of consecutive frames that held a fitting object. Cropping starts only once this has
     * reached requiredCorrectDetections. With 3, frames one to three raise it to 1, 2 and 3 and
     * return, and the fourth frame is cropped.
     */
    @Volatile
    private var correctDetections = 0

    @Volatile
    private var requiredCorrectDetections = 3


    /**
     * Bitmap of the most recent frame, also handed to onInputBitmap.
     */
    @Volatile
    private var lastBitmap: Bitmap? = null

    private val tracker: DetectionTracker

    init {
        // Core and maximum pool sizes are both twice the core count, so 8 cores give 16 threads.
        // The queue is unbounded, so tasks wait in it rather than spawning extra threads.
        val numberOfCores: Int = Runtime.getRuntime().availableProcessors()
        // Fixed-size pool with two threads per core
        val threadPoolExecutor = ThreadPoolExecutor(
            numberOfCores * 2,
            numberOfCores * 2,
            // Keep-alive time in seconds
            30,
            TimeUnit.SECONDS,
            LinkedBlockingQueue()
        )
        // Lets even core threads exit after 30 idle seconds, so the pool holds no threads between
        // scans.
        threadPoolExecutor.allowCoreThreadTimeOut(true)


        // SINGLE_IMAGE_MODE treats each frame on its own, with no tracking across frames.
        // Consistency over frames comes from correctDetections instead.
        val objectDetectorOptions = ObjectDetectorOptions.Builder()
            .setExecutor(threadPoolExecutor)
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .build()


        objectDetector = ObjectDetection.getClient(objectDetectorOptions)

        val textRecognizerOptions = TextRecognizerOptions.Builder()
            .setExecutor(threadPoolExecutor)
            .build()

        textRecognizer = TextRecognition.getClient(textRecognizerOptions)


        val faceDetectorOptions = FaceDetectorOptions.Builder()
            .setExecutor(threadPoolExecutor)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .build()

        faceDetector = FaceDetection.getClient(faceDetectorOptions)

        tracker = DetectionTracker()
    }

    /**
     * Wraps a bitmap and its rotation in DetectorInput.BitmapInput and runs the shared pipeline.
     */
    @Keep
    override fun detect(
        requiredBlocks: Int,
        hasMrz: Boolean,
        minDimension: Int,
        bitmap: Bitmap,
        rotation: Int,
        onFailure: (DetectionError) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (bounds: ObjectBounds) -> Unit,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit,
        onInputBitmap: ((bitmap: Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        processDetection(
            requiredBlocks = requiredBlocks,
            hasMrz = hasMrz,
            minDimension = minDimension,
            detectorInput = DetectorInput.BitmapInput(bitmap, rotation),
            onFailure = onFailure,
            onFrameProcessCompleted = onFrameProcessCompleted,
            onObjectDetected = onObjectDetected,
            onDocumentCropCompleted = onDocumentCropCompleted,
            onInputBitmap = onInputBitmap,
            cropMargin = cropMargin
        )
    }

    /**
     * Wraps a camera Image in DetectorInput.ImageInput. processDetection converts it to a bitmap
     * before detection.
     */
    @Keep
    fun detect(
        requiredBlocks: Int,
        hasMrz: Boolean,
        minDimension: Int,
        mediaImage: Image,
        rotation: Int,
        onFailure: (DetectionError) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (bounds: ObjectBounds) -> Unit,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit,
        onInputBitmap: ((bitmap: Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        processDetection(
            requiredBlocks = requiredBlocks,
            hasMrz = hasMrz,
            minDimension = minDimension,
            detectorInput = DetectorInput.ImageInput(mediaImage, rotation),
            onFailure = onFailure,
            onFrameProcessCompleted = onFrameProcessCompleted,
            onObjectDetected = onObjectDetected,
            onDocumentCropCompleted = onDocumentCropCompleted,
            onInputBitmap = onInputBitmap,
            cropMargin = cropMargin
        )
    }

    /**
     * Passes an already built DetectorInput straight to the shared pipeline.
     */
    @Keep
    fun detect(
        requiredBlocks: Int,
        hasMrz: Boolean,
        minDimension: Int,
        detectorInput: DetectorInput,
        onFailure: (DetectionError) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (bounds: ObjectBounds) -> Unit,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit,
        onInputBitmap: ((bitmap: Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        processDetection(
            requiredBlocks = requiredBlocks,
            hasMrz = hasMrz,
            minDimension = minDimension,
            detectorInput = detectorInput,
            onFailure = onFailure,
            onFrameProcessCompleted = onFrameProcessCompleted,
            onObjectDetected = onObjectDetected,
            onDocumentCropCompleted = onDocumentCropCompleted,
            onInputBitmap = onInputBitmap,
            cropMargin = cropMargin
        )
    }

    /**
     * Runs synchronously on the caller's thread and can block for several seconds. That covers up
     * to 5 s for object detection plus the text and face waits in the chosen branch.
     */
    private fun processDetection(
        requiredBlocks: Int,
        hasMrz: Boolean,
        minDimension: Int,
        detectorInput: DetectorInput,
        onFailure: (DetectionError) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (bounds: ObjectBounds) -> Unit,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit,
        onInputBitmap: ((bitmap: Bitmap) -> Unit)?,
        cropMargin: Float,
    ) {
        // A crop was already delivered, so the frame is released without any ML work.
        if (resultSent) {
            onFrameProcessCompleted()
            return
        }
        val startDetectionTime = System.currentTimeMillis()

        // Both branches build a bitmap-backed InputImage. That is what lets bitmapInternal below
        // return the frame bitmap for cropping.
        val inputImage = when (detectorInput) {
            is DetectorInput.BitmapInput -> InputImage.fromBitmap(detectorInput.bitmap, detectorInput.rotation)
            is DetectorInput.ImageInput -> InputImage.fromBitmap(
                detectorInput.mediaImage.toBitmap(90),
                detectorInput.rotation
            )
        }

        lastBitmap = inputImage.bitmapInternal

        DetectionReport.add("Bitmap dim", "${lastBitmap?.width}x${lastBitmap?.height}")

        lastBitmap?.let {
            onInputBitmap?.invoke(it)
        }



        try {
            // Waits at most 5 seconds. A timeout throws TimeoutException, and a failed ML Kit task
            // surfaces as ExecutionException; both are handled by the catches below.
            val detectedObjects = Tasks.await(objectDetector.process(inputImage), 5L, TimeUnit.SECONDS)
            //find biggest box
            var maxArea = 0
            // Keeps the largest box by area. The strict comparison keeps the first of equal boxes,
            // never picks a zero-area box, and leaves maxBox null on an empty result.
            var maxBox: DetectedObject? = null
            detectedObjects.forEach {
                val boxCornerX = it.boundingBox.width()
                val boxCornerY = it.boundingBox.height()
                val area = boxCornerX * boxCornerY
                if (area > maxArea){
                    maxArea = area
                    maxBox = it
                }
            }

            val trackedObject = maxBox?.let {
                // Accepts widths over heights between about 1.386 and 1.786. A 640x400 box gives
                // 1.6 and passes. A 400x640 box gives 0.625 and is rejected, so a portrait-shaped
                // box never counts.
                val ratio = it.boundingBox.width().toFloat() / it.boundingBox.height().toFloat()
                // Box must be close to the expected document aspect ratio
                val isCorrectRatio = abs(ratio - 1.5857725F) <= 0.2F
                if (isCorrectRatio) {
                    it
                } else null
            }

            // No fitting object ends the run of good frames, so the counter restarts and the
            // required frames must be consecutive.
            if (trackedObject == null) {
                DetectionReport.add("Object", "NOT FOUND")
                resetCorrectDetections()
                onFrameProcessCompleted()
                return
            }


            val width = trackedObject.boundingBox.width()
            val height = trackedObject.boundingBox.height()

            val rotation = inputImage.rotationDegrees
            ScanLog.debug("SCAN_D", "Width: $width, height: $height")


            DetectionReport.add("Object box dim", "${width}x${height}")

            // The longer side must exceed minDimension strictly. With minDimension 300, a 300x190
            // box fails. This path reports a failure but leaves correctDetections unchanged.
            if (maxOf(width, height) <= minDimension) {
                ScanLog.info("SCAN_D", "To small document dimension!")
                DetectionReport.add("Info", "Too small dimension")
                onFailure(
                    DetectionError.Reason(
                        reason = ErrorReason.TO_SMALL_DIMENSION
                    )
                )
                onFrameProcessCompleted()
                return
            }else if (correctDetections < requiredCorrectDetections) {
                correctDetections += 1
                ScanLog.debug("SCAN_D", "Correct: $correctDetections")
                DetectionReport.add("Correct detection", "$correctDetections")
                onFrameProcessCompleted()
                return
            }


            val detectionBitmap = inputImage.bitmapInternal ?: run {
                onFrameProcessCompleted()
                return
            }

            // The box is in frame coordinates and is mapped into the bitmap's orientation inside
            // cropBitmap.
            val croppedBitmap = cropBitmap(
                srcBmp = detectionBitmap,
                rotation = rotation,
                trackedObjectRect = trackedObject.boundingBox,
                cropMargin = cropMargin
            ) ?: run {
                onFrameProcessCompleted()
                return
            }

            // The crop keeps the frame's rotation, so text and face detection see it the same way
            // ML Kit saw the frame.
            val croppedImage = InputImage.fromBitmap(
                croppedBitmap,
                rotation
            )

            ScanLog.debug("SCAN_D", "Bitmap start detecting")

            val bounds = ObjectBounds(
                trackedObject.boundingBox
            )

            // Measured from entry, so it covers bitmap conversion, object detection and cropping,
            // but not the text or face stage.
            val detectionTime = System.currentTimeMillis() - startDetectionTime

            ScanLog.info("TIME_I", "Process time: ${detectionTime}ms")
            DetectionReport.add("Object det. time", "${detectionTime}ms")

            // Reports the uncropped box before the text and face checks. A frame can therefore
            // report an object and still deliver no crop.
            onObjectDetected.invoke(bounds)

            // hasMrz chooses the check: wide text lines for one side of the document, or a face
            // plus text for the other.
            if(hasMrz){
                recognizeMrz(croppedImage, rotation, trackedObject, requiredBlocks, onFailure, onDocumentCropCompleted)
            }else{
                detectFacesAndText(croppedImage, rotation, onFailure, onDocumentCropCompleted)
            }



        } catch (e: TimeoutException) {

            // Each catch adds the cause to the report, flushes it, reports the error and releases
            // the frame. ExecutionException becomes MlKitFailure and the others become Failure.
            // The general Exception catch comes last, so the specific ones take precedence.
            DetectionReport.add("Exception", "TimeOutException")
            DetectionReport.flush()

            onFailure(DetectionError.Failure(e))
            onFrameProcessCompleted()
            return

        } catch (e: ExecutionException) {

            DetectionReport.add("Exception", "ExecutionException|MLKitException")
            DetectionReport.flush()

            onFailure(DetectionError.MlKitFailure(e))
            onFrameProcessCompleted()
            return

        } catch (e: InterruptedException) {

            DetectionReport.add("Exception", "InterruptedException")
            DetectionReport.flush()

            onFailure(DetectionError.Failure(e))
            onFrameProcessCompleted()
            return

        } catch (e: Exception) {

            DetectionReport.add("Exception", "Other: $e")
            DetectionReport.flush()

            onFailure(DetectionError.Failure(e))
            onFrameProcessCompleted()
            return
        }

        // Reached after the text or face stage returns, whether or not a crop was delivered and
        // even if that stage reported a failure.
        DetectionReport.add("Detection full time", "${System.currentTimeMillis() - startDetectionTime}ms")
        DetectionReport.flush()

        onFrameProcessCompleted()
        return
    }

    /**
     * Waits at most 3 seconds for text on the crop. The non-null bitmapInternal relies on
     * croppedImage being built from a bitmap in processDetection. Exceptions other than the three
     * caught here propagate to processDetection's general catch.
     */
    private fun recognizeMrz(
        croppedImage: InputImage,
        rotation: Int,
        trackedObject: DetectedObject,
        requiredBlocks: Int,
        onFailure: (DetectionError) -> Unit,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit
    ) {
        try {
            val mrzTextResult = Tasks.await(textRecognizer.process(croppedImage), 3L, TimeUnit.SECONDS)
            detectMrz(
                croppedImage.bitmapInternal!!,
                rotation,
                mrzTextResult,
                trackedObject.boundingBox,
                requiredBlocks,
                onMrzDetected = onDocumentCropCompleted
            )

        } catch (e : TimeoutException){
            DetectionReport.add("Mrz exception", e.toString())
            onFailure(DetectionError.Failure(e))
            return
        }catch (e : InterruptedException){
            DetectionReport.add("Mrz exception", e.toString())
            onFailure(DetectionError.Failure(e))
            return
        }catch (e : ExecutionException){
            DetectionReport.add("Mrz exception", e.toString())
            onFailure(DetectionError.MlKitFailure(e))
            return
        }
    }
 /**
  * Runs face detection, then text recognition, one after the other, each capped at 3 seconds, so
  * one frame can wait about 6 seconds here.
  */
 private fun detectFacesAndText(
     croppedImage: InputImage,
     rotation: Int,
     onFailure: (DetectionError) -> Unit,
     onDocumentCropCompleted: (crop: DocumentCrop) -> Unit
 ) {
     try {
         val result = Tasks.await(faceDetector.process(croppedImage), 3L, TimeUnit.SECONDS)
         val textResult = Tasks.await(textRecognizer.process(croppedImage), 3L, TimeUnit.SECONDS)
         detectNoMrzSide(result, textResult, croppedImage.bitmapInternal, rotation, onDocumentCropCompleted)
     }catch (e : TimeoutException){
         DetectionReport.add("No mrz exception", e.toString())
         onFailure(DetectionError.Failure(e))
         return
     }catch (e : InterruptedException){
         DetectionReport.add("No mrz exception", e.toString())
         onFailure(DetectionError.Failure(e))
         return
     }catch (e : ExecutionException){
         DetectionReport.add("No mrz exception", e.toString())
         onFailure(DetectionError.MlKitFailure(e))
         return
     }
 }

    /**
     * A null bitmap means nothing is delivered. A crop counts as this side only if at least one
     * face was found.
     */
    private fun detectNoMrzSide(
        faces: List<Face>,
        text: Text?,
        bitmap: Bitmap?,
        rotation: Int,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit,
    ) {
        if (bitmap != null) {
            // With the confidence check on, a null text result or fewer than 6 blocks gives false.
            // Otherwise isConfidenceGood decides, using documentThreshold.
            val isNoMrzSide = faces.isNotEmpty() && (!confidenceCheckEnabled
                    || text?.textBlocks?.let { blocks ->
                if (blocks.size < 6) {
                    false
                } else {
                    ScanLog.debug("DOCUMENT_SCANNER_D", "Blocks size: ${blocks.size}")
                    isConfidenceGood(blocks, documentThreshold)
                }
            } ?: false)


            // Checks and sets the latch, so later calls in this instance deliver nothing more.
            if (isNoMrzSide && !resultSent) {
                resultSent = true
                // For rotation 90 or 270 the crop is passed through rotate(90f), yet
                // bitmapRotation still reports the frame's original rotation.
                val updatedBitmap = if (rotation == 90 || rotation == 270) bitmap.rotate(90f) else bitmap
                val crop = DocumentCrop(
                    bitmap = updatedBitmap,
                    bitmapRotation = rotation,
                    hasMrz = false
                )
                ScanLog.debug("SCAN_D", "No Mrz side detected")
                onDocumentCropCompleted.invoke(crop)
            }
        }
    }

    private fun detectMrz(
        bitmap: Bitmap,
        rotation: Int,
        text: Text?,
        rect: Rect,
        requiredBlocks: Int,
        onMrzDetected: (crop: DocumentCrop) -> Unit
    ) {
        // A null text result delivers nothing.
        text?.let { textResult ->

            var mrzConditions = false



            // With mrzConfidenceCheck off, only the block count below applies. With it on, fewer
            // than 10 blocks yields true, which .not() turns to false, so the check fails. With 10
            // or more, good confidence yields false, which .not() turns to true, so it passes.
            if ((!mrzConfidenceCheck || ((textResult.textBlocks.takeIf { it.size < 10 }?.run { true }
                    ?: run {
                        ScanLog.debug("DOCUMENT_SCANNER_D", "Blocks size: ${textResult.textBlocks.size}")

                        if (isConfidenceGood(textResult.textBlocks, mrzThreshold)) {
                            ScanLog.debug("DOCUMENT_SCANNER_D", "Confidence GOOD")
                            false
                        } else true
                    }).not()))
                && textResult.textBlocks.size >= requiredBlocks
            ) {
                // Keeps only the first requiredBlocks blocks in TextBlockComparator order. With
                // requiredBlocks 0 the list is empty and the conditions stay unmet.
                val blocks: List<Text.TextBlock> = textResult.textBlocks.sortedWith(TextBlockComparator()).take(requiredBlocks)
                var successBlocks = 0

                // Counts leading blocks at least 70% as wide as the object box, stopping at the
                // first narrower one. Blocks without a bounding box are skipped. With a 600 px box
                // and requiredBlocks 2, widths 500 and 450 give 0.83 and 0.75, which match. If the
                // first width is 400, that gives 0.67 and the loop stops.
                for (block in blocks) {
                    val blockRect = block.boundingBox ?: continue
                    val blockRatio = blockRect.width().toFloat() / rect.width()
                    ScanLog.debug("DOCUMENT_SCANNER_D", "Text width: $blockRatio")

                    if (blockRatio >= 0.7F) {
                        successBlocks += 1
                        if (successBlocks == requiredBlocks) {
                            ScanLog.debug("DOCUMENT_SCANNER_D", "MRZ conditions matched ")
                            mrzConditions = true
                            break
                        }
                    } else {
                        break
                    }
                }
            }

            // Latches resultSent before the callback. The rotation handling is the same as in
            // detectNoMrzSide.
            if (mrzConditions && !resultSent) {
                resultSent = true
                val rotatedBitmap = if (rotation == 90 || rotation == 270) {
                    bitmap.rotate(90f)
                } else bitmap
                val crop = DocumentCrop(
                    bitmap = rotatedBitmap,
                    bitmapRotation = rotation,
                    hasMrz = true
                )
                ScanLog.debug("SCAN_D", "Mrz side detected")
                onMrzDetected.invoke(crop)
            }
        }

    }

    /**
     * Zeroes the counter, so the required run of good frames starts over.
     */
    @Synchronized
    private fun resetCorrectDetections() {
        correctDetections = 0
    }

    companion object {
        /**
         * Maps the detected box into the bitmap's orientation, widens it by the clamped margin and
         * cuts that region out of the frame bitmap.
         */
        private fun cropBitmap(
            srcBmp: Bitmap,
            rotation: Int,
            trackedObjectRect: Rect,
            cropMargin: Float,
        ): Bitmap? {

            // Clamps the margin to the range 0 to 0.15, so 0.2 becomes 0.15 and -0.1 becomes 0.
            val margin = cropMargin.coerceIn(0f, 0.15f)

            val width = srcBmp.width
            val height = srcBmp.height


            // roundOut gives the smallest integer Rect enclosing the float rect. For an integer
            // source it keeps the same edges.
            val rotRect = Rect()
            val rotatedRectF = RectF(trackedObjectRect)
            rotatedRectF.roundOut(rotRect)

            // Rotations 90 and 270 share the same transpose, mirror and shift chain. Any rotation
            // other than 0, 90, 180 or 270 yields null.
            val frameCropConfig: CropRegion? = when(rotation){
                0 -> {
                    cropRegionOf(rotRect)
                }
                90 -> {
                    cropRegionOf(rotRect).transpose().mirror().shift(height)

                }
                180 -> {
                    //rotate the rect by 180 degrees around the bitmap center
                    val rotTransform = Matrix()
                    // Maps x to width - x and y to height - y. With a 1000x800 bitmap, left 100,
                    // top 50, right 400, bottom 250 become left 600, top 550, right 900, bottom
                    // 750.
                    rotTransform.setRotate(180F, width.toFloat() / 2F, height.toFloat() / 2F)
                    rotatedRectF.apply { rotTransform.mapRect(this) }
                    val rotIntRect = Rect()
                    rotatedRectF.roundOut(rotIntRect)
                    cropRegionOf(rotIntRect)

                }
                270 -> {
                    cropRegionOf(rotRect).transpose().mirror().shift(height)
                }
                else -> null
            }


            // withMargin receives the frame size and the clamped margin. A null region falls back
            // to an empty Rect. Its zero width makes Bitmap.createBitmap throw
            // IllegalArgumentException, which processDetection's general catch reports.
            val platformCrop = frameCropConfig?.withMargin(
                width = width,
                height = height,
                padding = margin
            )?.toRect() ?: Rect()

            ScanLog.debug("BITMAP_CROP", "Margin: $margin, rw: ${platformCrop.width()}, rh: ${platformCrop.height()}")

            return Bitmap.createBitmap(
                srcBmp,
                platformCrop.left,
                platformCrop.top,
                platformCrop.width(),
                platformCrop.height()
            )
        }


        /**
         * Judges text quality from the confidences of every element across all lines of all
         * blocks.
         */
        private fun isConfidenceGood(blocks: List<Text.TextBlock>, threshold: Float): Boolean {
            val lines = blocks.flatMap { it.lines }
            val elements = lines.flatMap { it.elements }
            val confidences = elements.map { it.confidence }

            // An empty list, or one where every value is 0, is treated as the model giving no
            // confidence. The check then passes rather than rejecting the frame.
            fun allConfidenceEqualsZero(zConfidences: List<Float>): Boolean {
                return zConfidences.isEmpty() || zConfidences.all { it == 0F }
            }

            //Skip confidence check when the model reports no confidence values
            if (allConfidenceEqualsZero(confidences)) {
                ScanLog.info(
                    "DOCUMENT_SCANNER_D",
                    "There is problem with models confidence - skip check"
                )
                return true
            }

            val numberOfEl = confidences.size
            ScanLog.debug("DOCUMENT_SCANNER_D", "All elements:${confidences.size} ")

            // Computes the mean and the population standard deviation, dividing by the count
            // rather than the count minus one.
            val average = confidences.average()
            ScanLog.debug("DOCUMENT_SCANNER_D", "Avg: $average")

            val sumOfSquaredDifferences = confidences.sumOf {
                val diff = it - average
                diff.pow(2.0)
            }
            val standardDeviation = sqrt(sumOfSquaredDifferences / confidences.size)
            ScanLog.debug("DOCUMENT_SCANNER_D", "SD: $standardDeviation")


            // When the spread exceeds 0.15, the lowest and highest tenth are dropped before
            // averaging. With 20 elements, subList(2, 18) keeps the middle 16 of the sorted
            // values.
            val startInd = 0.1 * numberOfEl
            val endInd = 0.9 * numberOfEl

            val meanAverage =
                if (standardDeviation > 0.15) {
                    val reducedElements = confidences.sorted().subList(startInd.roundToInt(), endInd.roundToInt())

                    ScanLog.debug("DOCUMENT_SCANNER_D", "Reduce elements:${reducedElements.size}")
                    reducedElements.average()
                } else {
                    confidences.average()
                }
            ScanLog.debug("DOCUMENT_SCANNER_D", "Reduce avg: $meanAverage")

            // The passing mean grows with threshold. A threshold of 0.7 needs 0.725, and a
            // threshold of 0 needs 0.55.
            return meanAverage >= 0.55 + threshold * 0.25
        }
    }
}
