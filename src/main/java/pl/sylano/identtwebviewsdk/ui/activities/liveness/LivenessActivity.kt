/*
 * Runs a single liveness challenge over the front camera. onCreate reads the challenge settings
 * from the intent into the view model, maps the first challenge to a Direction that turns the
 * arrow, configures a LivenessDetector and hosts a CameraFragment. Each analysis frame reaches
 * processFrame on a background executor, becomes a bitmap and is passed to startDetection together
 * with callback objects. Those callbacks reach the binding, the view model and showCheckIcon
 * through the companion. onDestroy releases the detector and the executor.
 */
package pl.sylano.identtwebviewsdk.ui.activities.liveness

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import liveness.callbacks.CloseCameraOnToggle
import liveness.callbacks.CorrectMoveUpdater
import liveness.callbacks.ExceptionLogger
import liveness.callbacks.LivenessErrorHandler
import liveness.callbacks.LivenessProgressUpdater
import liveness.callbacks.LivenessResultHandler
import liveness.callbacks.NoOpAction
import liveness.callbacks.StartLivenessAction
import databinding.LivenessBinding
import util.ImageUtils
import app.liveness.LivenessDetector
import liveness.startDetection
import model.Direction
import pl.sylano.cameraxfragmentsdk.exceptions.CameraXFragmentException
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import viewmodel.LivenessViewModel
import java.util.Calendar
import java.util.concurrent.Executors

class LivenessActivity : AppCompatActivity() {
    /**
     * With this tag, a fragment left over after recreation is found and replaced rather than
     * stacked.
     */
    private val fragmentTag = "FRAGMENT_LIVENESS_TAG"
    private val viewModel: LivenessViewModel by viewModels()
    private val fragmentManager = supportFragmentManager
    /**
     * Frames are analysed one at a time on this thread, and it is shut down in onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private lateinit var binding: LivenessBinding
    private lateinit var livenessEngine: LivenessDetector
    private lateinit var movementDirection: Direction

    /**
     * Runs on the analyzer thread and uses the rotation and crop of the frame it receives.
     */
    private fun processFrame(imageProxy: ImageProxy) {
        val imageRotation = imageProxy.imageInfo.rotationDegrees

        // image!! throws if the proxy carries no image, and only the proxy's crop region is
        // converted.
        val bitmap = ImageUtils.toBitmap(imageProxy.image!!, 85, imageProxy.cropRect)

        // Epoch milliseconds as a decimal string, passed to startDetection together with the app's
        // external files directory.
        val ts = Calendar.getInstance().timeInMillis.toString()
        // getExternalFilesDir returns null when shared storage is unavailable, so this throws in
        // that case.
        val temp = applicationContext.getExternalFilesDir(null)!!.path

        livenessEngine.startDetection(
            ts,
            temp,
            bitmap,
            imageRotation,
            onResultAction = LivenessResultHandler(this),
            liveCheck = CloseCameraOnToggle(imageProxy),
            onUpdaterAction = LivenessProgressUpdater(this),
            onClosedEye = NoOpAction,
            onOpenedEye = ExceptionLogger,
            onCorrectMove = CorrectMoveUpdater(this),
            onStartTrying = StartLivenessAction(this),
            onExceptionThrown = LivenessErrorHandler
        )
    }

    // Replaces the direction arrow with the check icon on the UI thread
    fun showCheckIcon() {
        // Views may only be changed on the main thread, so the swap is posted there, since callers
        // can run on any thread.
        runOnUiThread {
            binding.checkIcon.visibility = View.VISIBLE
            binding.arrow.visibility = View.GONE
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LivenessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing challenges extra throws and aborts creation. Every other extra falls back to a
        // default.
        viewModel.challenges = intent.getStringArrayListExtra("challenges")
            ?: throw CameraXFragmentException.InvalidChallengesException("Challenges array is NULL")
        viewModel.primaryColor = intent.getStringExtra("primaryColor") ?: "FFFFFF"
        viewModel.text = intent.getStringExtra("text") ?: ""
        // Only the exact string "true" enables this, so "TRUE" or a missing extra both give false.
        viewModel.detectOnly = (intent.getStringExtra("detectOnly") ?: "false") == "true"
        viewModel.continueGesture = intent.getStringExtra("nativeLivenessContinueGesture") ?: ""
        viewModel.otherPeople = intent.getStringExtra("nativeLivenessOtherPeople") ?: ""
        viewModel.centerFace = intent.getStringExtra("nativeLivenessCenterFace") ?: ""
        viewModel.holdStill = intent.getStringExtra("nativeLivenessHoldStill") ?: ""

        binding.titleText.text = viewModel.text
        // Only the first challenge is used, and an empty list makes first() throw. In detectOnly
        // mode the list is not consulted.
        val challenge = if (!viewModel.detectOnly)
            viewModel.challenges!!.first()
        else "detectOnly"

        // For example, "look_up" gives UP, and any unrecognised name throws.
        movementDirection = when (challenge) {
            "look_left" -> Direction.LEFT
            "look_right" -> Direction.RIGHT
            "look_up" -> Direction.UP
            "look_down" -> Direction.DOWN
            "blink" -> Direction.BLINK
            "detectOnly" -> Direction.DETECT_ONLY
            else -> throw CameraXFragmentException.InvalidChallengesException("Invalid direction name")
        }

        // View rotation is clockwise, so with 0° meaning right, 90° points down and 270° points
        // up.
        when (movementDirection) {
            Direction.RIGHT -> binding.arrow.rotation = 0F
            Direction.LEFT -> binding.arrow.rotation = 180F
            Direction.UP -> binding.arrow.rotation = 270F
            Direction.DOWN -> binding.arrow.rotation = 90F
            // INVISIBLE hides these views but keeps their layout space.
            Direction.BLINK, Direction.DETECT_ONLY -> {
                binding.arrow.visibility = View.INVISIBLE
                binding.faceGuide.visibility = View.INVISIBLE
                binding.blinkIcon.visibility = View.INVISIBLE
            }
            else -> throw Exception("Movement direction unknown")
        }

        val imageCapture = ImageCapture.Builder().build()

        val imageAnalysis = ImageAnalysis.Builder().build()
        // The analyzer is attached before the fragment that uses imageAnalysis is created.
        bindImageAnalysis(imageAnalysis)

        // This executor is separate from the frame executor and belongs to the detector.
        val livenessExecutor = Executors.newSingleThreadExecutor()
        // The orientation locked here is unlocked in onDestroy.
        livenessEngine = LivenessDetector(applicationContext, livenessExecutor)
            .apply {
                setSmoothCheckEnabled(true)
                setDirection(movementDirection)
                lockOrientation(this@LivenessActivity)
                setMaxBrightness(this@LivenessActivity)
            }

        // lensFacingBack = false selects the front camera.
        val fragment = CameraFragment(
            imageCapture = imageCapture,
            imageAnalysis = imageAnalysis,
            lensFacingBack = false
        )
        fragment.setFocusEnabled(true)

        // Failures are only logged, so the activity stays open without a camera view.
        try {
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                fragmentTransaction.add(binding.container.id, fragment, fragmentTag)
            } else {
                fragmentTransaction.replace(binding.container.id, fragment, fragmentTag)
            }
            fragmentTransaction.commit()
        } catch (e: Exception) {
            Log.e("CAM_FRAG", "Error add fragment to container! $e")
        }
    }

    /**
     * livenessEngine is lateinit, so if onCreate threw before assigning it, this throws. shutdown
     * lets a queued frame finish but accepts no new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        livenessEngine.close()
        livenessEngine.unlockOrientation(this)
        executor.shutdown()
    }

    private fun bindImageAnalysis(imageAnalysis: ImageAnalysis) {
        imageAnalysis.setAnalyzer(executor) { imageProxy: ImageProxy ->
            processFrame(imageProxy)
        }
    }

    /**
     * What the liveness callbacks reach of the screen.
     */
    companion object {
        /**
         * These give callback objects access to the activity's private binding and view model.
         */
        fun getBinding(activity: LivenessActivity): LivenessBinding = activity.binding

        fun getViewModelFromActivity(activity: LivenessActivity): LivenessViewModel = activity.viewModel

        fun postShowCameraViewFrom(activity: LivenessActivity) = activity.showCheckIcon()
    }
}
