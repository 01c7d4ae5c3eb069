/*
 * Runs a camera screen that looks for a document in live analysis frames and returns a cropped
 * JPEG to the calling activity. onCreate reads the overlay drawable and MRZ-side flags from the
 * intent, then builds the capture and analysis use cases and hands them to a CameraFragment. Each
 * analysis frame runs on a single background thread. There it is converted to a bitmap and passed
 * to the scanner, whose callbacks show the first detected frame and close the frame. When a crop
 * completes, the result is written to a file on the UI thread, the path is set as the result and
 * the activity finishes.
 */
package pl.sylano.identtwebviewsdk.ui.activities.auto_detect

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Size

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy

import util.toBitmap

import databinding.ActivityAutoDetectDocumentBinding

import viewmodel.DetectViewModel

import overlay.OverlayController
import pl.sylano.documentscanner.utils.PositionTranslator as OverlayParams

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import pl.sylano.documentscanner.scanner.DocumentScannerImpl

import java.io.File
import java.io.FileOutputStream
import model.DocumentCrop
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AutoDetectDocumentActivity : AppCompatActivity() {

    private val fragmentManager = supportFragmentManager

    private lateinit var binding: ActivityAutoDetectDocumentBinding
    private lateinit var analyzerExecutor: ExecutorService

    private lateinit var scanner: DocumentScannerImpl
    private val viewModel: DetectViewModel by viewModels()
    private val overlayController = OverlayController()

    /**
     * Drawable resource id taken from the "OVERLAY" extra and shown in overlayImage. It defaults
     * to 0 when the extra is missing.
     */
    private var overlay = 0
    /**
     * Taken from the "MRZ_SIDE" extra and passed to the scanner as hasMrz.
     */
    private var mrzSide = false

    /**
     * Written from scanner callbacks. It is volatile so that every thread reading it sees the
     * latest value.
     */
    @Volatile
    private var processing = false

    private var imageFile: File? = null

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locking the current orientation keeps the activity from being recreated on rotation, so
        // the resolution chosen below keeps matching the screen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        overlay = intent.getIntExtra("OVERLAY", 0)
        mrzSide = intent.getBooleanExtra("MRZ_SIDE", false)
        analyzerExecutor = Executors.newSingleThreadExecutor()

        binding = ActivityAutoDetectDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.overlayImage.setImageResource(overlay)

        scanner = DocumentScannerImpl()

        val imageCapture = ImageCapture.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        // Picks a landscape or portrait 3840x2160 target so that the analysis resolution's
        // orientation follows the screen at creation time.
        val size = if (Resources.getSystem().displayMetrics.widthPixels >
            Resources.getSystem().displayMetrics.heightPixels
        ) {
            Size(3840, 2160)
        } else {
            Size(2160, 3840)
        }

        // Keep-only-latest makes CameraX drop frames that arrive while the analyzer is busy,
        // instead of queuing them.
        val imageAnalysis =
            ImageAnalysis
                .Builder()
                .setTargetResolution(size).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setBackgroundExecutor(analyzerExecutor)
                .build()

        // The analyzer uses the same single-thread executor as the use case's background work, so
        // frames are analyzed one at a time.
        imageAnalysis.setAnalyzer(analyzerExecutor) { imageProxy ->
            analyzeImage(imageProxy)
        }

        val cameraFragment = CameraFragment(
            imageCapture = imageCapture,
            imageAnalysis = imageAnalysis
        )

        fragmentManager
            .beginTransaction()
            .add(binding.cameraContainer.id, cameraFragment)
            .commit()
    }

    override fun onStart() {
        super.onStart()
        // Clears any frozen preview frame, so the screen shows the live camera again when the
        // activity becomes visible.
        binding.previewImage.setImageBitmap(null)
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun analyzeImage(imageProxy: ImageProxy) {
        val image = imageProxy.image ?: return

        val overlayParams = OverlayParams(
            binding.cameraContainer.width,
            binding.cameraContainer.height,
            false
        )

        val immutableBitmap = toBitmap(
            image, 100,
            imageProxy.format
        )

        // The frame-completed callback closes the ImageProxy. CameraX delivers no further frame
        // until it is closed.
        scanner.detect(
            requiredBlocks = 3,
            hasMrz = mrzSide,
            minDimension = 300,
            bitmap = immutableBitmap,
            rotation = imageProxy.imageInfo.rotationDegrees,
            onDocumentCropCompleted = { crop -> runOnUiThread { finishWithDocument(crop) } },
            onFrameProcessCompleted = { imageProxy.close() },
            onObjectDetected = {
                if (!processing) {
                    // The flag lets only the first detection replace the preview bitmap. Later
                    // detections leave it alone until onFailure clears the flag.
                    processing = true
                    runOnUiThread { binding.previewImage.setImageBitmap(immutableBitmap) }
                }
            },
            onFailure = { processing = false },
            onInputBitmap = null,
            cropMargin = 0.1F
        )
    }

    /**
     * The document crop goes back to the caller as a JPEG file under the "file" extra.
     */
    private fun finishWithDocument(crop: DocumentCrop) {
        // Falls back to internal storage when getExternalFilesDir returns null. The file name is
        // the current time in milliseconds.
        val file = File(getExternalFilesDir(null) ?: filesDir, "${System.currentTimeMillis()}.jpeg")
        // use closes the stream even if compress throws. Quality 100 is the highest JPEG quality
        // setting.
        FileOutputStream(file).use { crop.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        imageFile = file
        // The caller reads the absolute path of the written JPEG from the "file" extra.
        setResult(RESULT_OK, Intent().putExtra("file", file.absolutePath))
        finish()
    }

}
