/*
 * Runs a camera screen that reads capture settings from its launching intent into a
 * PhotoViewModel, embeds a CameraFragment, and returns a saved photo's path as its result. Torch
 * and flash state live in the view model: the buttons flip that state, and coroutine collectors
 * pass each new value to the fragment and to the capture use case. A capture is cropped to the
 * on-screen crop view, written as JPEG to the view model's file path, and the activity then
 * finishes with RESULT_OK. The companion object opens the same private pieces to other code.
 */
package pl.sylano.identtwebviewsdk.ui.activities.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.lifecycle.lifecycleScope
import databinding.ActivityPhotoBinding
import kotlinx.coroutines.launch
import capture.CaptureMode
import model.FlashMode
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import viewmodel.PhotoViewModel
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PhotoActivity : AppCompatActivity() {

    private val viewModel by viewModels<PhotoViewModel>()

    private lateinit var binding: ActivityPhotoBinding

    private val fragmentManager = supportFragmentManager
    /**
     * The result path is returned under this key, which is the same key the incoming target path
     * is read from.
     */
    private val resultExtraKey = "file"
    private val fragmentTag = "CAM_X_FRAGMENT"
    /**
     * Zero means no overlay resource was given, and setupViews then tries an asset named by the
     * view model's photo name.
     */
    private var overlayResId = 0

    /**
     * This is assigned in onCreate before setupViews runs, and the collectors and click handlers
     * rely on that order.
     */
    private lateinit var cameraFragment: CameraFragment

    /**
     * This executor is handed to CameraFragment.takePhoto along with the capture callbacks.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val cameraUseCase = Preview.Builder().build()

    /**
     * Full JPEG quality is set here, and the flash collector in setupViews later overwrites
     * flashMode.
     */
    private val imageCapture = ImageCapture.Builder()
        .setJpegQuality(100)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.getSerializableExtra("MEDIA_TYPE") as CaptureMode?

        overlayResId = intent.getIntExtra("OVERLAY", 0)

        // This is -1 when the extra is absent.
        val customLayout = intent.getIntExtra("customLayout", -1)
        viewModel.setCustomLayout(customLayout)

        // Each optional extra is forwarded only when present, so missing ones leave the view
        // model's own values.
        intent.getStringExtra("file")?.let { viewModel.setFile(it) }
        intent.getStringArrayListExtra("challenges")?.let { viewModel.setChallenges(it) }
        intent.getStringExtra("command")?.let { viewModel.setCommand(it) }
        intent.getStringExtra("duration")?.let { viewModel.setDuration(it) }
        intent.getStringExtra("primaryColor")?.let { viewModel.setPrimaryColor(it) }
        intent.getStringExtra("prepareCommand")?.let { viewModel.setPrepareCommand(it) }
        intent.getStringExtra("disableCountdown")?.let { viewModel.setDisableCountdown(it) }
        intent.getStringExtra("PHOTO_NAME")?.let { viewModel.setPhotoName(it) }

        cameraFragment = CameraFragment(cameraUseCase, imageCapture, null, null, true)

        try {
            val transaction = fragmentManager.beginTransaction()

            // After recreation a fragment may already be registered under this tag, so replacing
            // it makes the attached fragment the new cameraFragment instance.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                transaction.add(
                    binding.cameraContainer.id,
                    cameraFragment,
                    fragmentTag
                )
            } else {
                transaction.replace(
                    binding.cameraContainer.id,
                    cameraFragment,
                    fragmentTag
                )
            }

            transaction.commit()
        } catch (e: Exception) {
            // A failed commit is only logged, and the activity stays open without a camera.
            Log.e("CAM_FRAG", "Error add fragment to container! $e")
        }

        setupViews()

    }

    private fun setupViews() {
        // The collectors run in lifecycleScope, so they stop when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.torchEnabled.collect { enabled ->
                binding.torchButton.isActivated = enabled
                if (enabled) cameraFragment.enableTorchIfAvailable() else cameraFragment.disableTorch()
            }
        }

        lifecycleScope.launch {
            viewModel.flashMode.collect { mode ->
                binding.flashButton.isActivated = mode != FlashMode.FLASH_OFF
                // Any mode other than ON or AUTO maps to FLASH_MODE_OFF.
                imageCapture.flashMode = when (mode) {
                    FlashMode.FLASH_ON -> ImageCapture.FLASH_MODE_ON
                    FlashMode.FLASH_AUTO -> ImageCapture.FLASH_MODE_AUTO
                    else -> ImageCapture.FLASH_MODE_OFF
                }
            }
        }

        binding.torchButton.setOnClickListener { onToggleClick(it) }
        binding.flashButton.setOnClickListener { onFlashClick(it) }

        // An explicit overlay resource takes priority over the asset lookup.
        if (overlayResId != 0) {
            binding.overlayImage.setImageResource(overlayResId)
        } else {
            // If no asset matches photoName, the FileNotFoundException is caught and the overlay
            // stays empty.
            try {
                binding.overlayImage.setImageDrawable(
                    assets.open(viewModel.photoName).use { stream ->
                        Drawable.createFromStream(
                            stream,
                            null
                        )
                    }
                )
            } catch (e: FileNotFoundException) {
                viewModel.photoName
            }
        }

        binding.captureButton.setOnClickListener { onCaptureClick(it) }
    }

    private fun onCaptureClick(it: View) {
        // The second callback is empty, so a capture error leaves the activity open with no
        // feedback.
        cameraFragment.takePhoto(
            executor,
            { bitmap ->
                val path = viewModel.file
                // If saving fails, the activity does not finish and the user can capture again.
                if (saveBitmap(cropBitmap(bitmap.bitmap), path)) {
                    finishWithPhoto(path)
                }
            },
            { }
        )
    }

    private fun onToggleClick(view: View) {
        val currentValue = viewModel.torchEnabled.value
        viewModel.setTorchEnabled(!currentValue)
    }

    /**
     * Each press cycles the flash mode OFF to ON, ON to AUTO, and AUTO back to OFF.
     */
    private fun onFlashClick(view: View) {
        when (viewModel.flashMode.value) {
            FlashMode.FLASH_ON -> viewModel.setFlashMode(FlashMode.FLASH_AUTO)
            FlashMode.FLASH_OFF -> viewModel.setFlashMode(FlashMode.FLASH_ON)
            FlashMode.FLASH_AUTO -> viewModel.setFlashMode(FlashMode.FLASH_OFF)
        }
    }

    /**
     * The start and top edges come from the crop view's bias fractions, while the end and bottom
     * edges come from the rect's right and bottom as fractions of the view size. Each is then
     * scaled to the bitmap. For example, a 1000-pixel-wide bitmap with startBiasPercent 0.1 gives
     * startLoc 100, and rect.right 800 in a 1000-wide view gives endLoc 800.
     */
    private fun cropBitmap(bitmap: Bitmap): Bitmap {
        val rect = binding.cropView.rect
        val startBiasPercent = binding.cropView.startBiasPercent
        val topBiasPercent = binding.cropView.getTopBiasPercent()

        val startLoc = (bitmap.width * startBiasPercent).toInt()
        val topLoc = (bitmap.height * topBiasPercent).toInt()

        val endLoc =
            (bitmap.width.toFloat() * (rect.right.toFloat() / binding.cropView.width)).toInt()
        val bottomLoc =
            (bitmap.height.toFloat() * (rect.bottom.toFloat() / binding.cropView.height)).toInt()

        // Widen the crop area by a small margin on every side
        val startX = (startLoc * 0.9).toInt()
        // Multiplying by 0.9 moves the start toward zero in proportion to its position. In the
        // example, startLoc 100 becomes startX 90, and endLoc 800 becomes 840 after the 1.05
        // factor below.
        val startY = (topLoc * 0.9).toInt()
        val endX = (endLoc * 1.05).toInt().coerceAtMost(bitmap.width)
        val endY = (bottomLoc * 1.05).toInt().coerceAtMost(bitmap.height)

        // The width and height are the widened spans. In the example, the width is 840 − 90 = 750.
        return Bitmap.createBitmap(bitmap, startX, startY, endX - startX, endY - startY)
    }

    private fun saveBitmap(bitmap: Bitmap, path: String): Boolean {
        try {
            // The use block closes the stream even though the result is returned from inside it.
            FileOutputStream(path).use { out ->
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        } catch (e: Exception) {
            // Any exception, such as an unwritable path, makes the method return false instead of
            // throwing.
            e.printStackTrace()
            return false
        }
    }

    private fun finishWithPhoto(file: String) {
        val resultIntent = Intent()
        resultIntent.putExtra(resultExtraKey, file)

        // RESULT_OK with the path is set only here, after a successful save.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * What the photo flow classes (app.photo.flow) reach of the screen.
     */
    companion object {
        /**
         * These static accessors let code outside the class reach the activity's private view
         * model, fragment, binding and photo steps.
         */
        fun viewModelOf(activity: PhotoActivity): PhotoViewModel = activity.viewModel

        fun getCameraFragment(activity: PhotoActivity): CameraFragment = activity.cameraFragment

        fun getBinding(activity: PhotoActivity): ActivityPhotoBinding = activity.binding

        fun cropBitmap(activity: PhotoActivity, bitmap: Bitmap): Bitmap = activity.cropBitmap(bitmap)

        fun savePhotoResult(activity: PhotoActivity, bitmap: Bitmap, path: String): Boolean =
            activity.saveBitmap(bitmap, path)

        fun finishWithPhoto(activity: PhotoActivity, file: String) = activity.finishWithPhoto(file)
    }
}
