/*
 * Records a short video. onCreate stores the recording limit and auto-start flag from the intent
 * in VideoViewModel, builds photo and video CameraX use cases, hosts them in a CameraFragment and
 * fixes one output file path. Recording starts from the record button or, when checkAutoStart
 * returns true, from autoCaptureCoroutine launched on the main thread.
 */
package pl.sylano.identtwebviewsdk.ui.activities.video

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageCapture
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import capture.CaptureMode
import databinding.ActivityVideoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment
import app.video.autoCaptureCoroutine
import app.video.finishVideoCoroutine
import viewmodel.VideoViewModel
import java.util.Calendar
import java.util.concurrent.Executors
import kotlin.math.min

class VideoActivity : AppCompatActivity() {
    lateinit var binding: ActivityVideoBinding
    lateinit var cameraxFragment: CameraFragment
    val viewModel: VideoViewModel by viewModels()
    private val fragmentManager = supportFragmentManager
    private var outputPath = ""
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * This thread is passed to the fragment for recordings and shut down in onDestroy. The
     * Recorder gets its own separate executor.
     */
    private val recordingExecutor = Executors.newSingleThreadExecutor()

    companion object {
        private const val MAX_RECORD_TIME = 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pobierz czas nagr.
        viewModel.recordTimeInSec = min(intent.getStringExtra("recording_time")?.toIntOrNull() ?: MAX_RECORD_TIME, MAX_RECORD_TIME)
        // Automatyczne nagranie od razu po uruchomieniu.
        viewModel.startImmediately = intent.getStringExtra("startRecordingImmediatelly") == "true"
        // recording_time falls back to 6 and is capped at 6: "10" gives 6, "abc" gives 6, "4"
        // gives 4. startRecordingImmediatelly counts only when it is exactly "true". The return
        // value of this call is discarded; the call below decides auto-start.
        viewModel.checkAutoStart()

        // Configure ImageCapture use case
        val captureMode = CaptureMode.PHOTO
        val imageCapture = ImageCapture.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        // Configure VideoCapture use case
        val qualitySelector = QualitySelector.fromOrderedList(
            listOf(Quality.FHD, Quality.HD, Quality.SD),
            FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)
        )

        // The Recorder tries FHD, then HD, then SD. If none is supported, it falls back to the
        // closest quality below SD, or else above it.
        val recorder = Recorder.Builder()
            .setExecutor(Executors.newSingleThreadExecutor())
            .setQualitySelector(qualitySelector)
            .build()

        // Create VideoCapture
        val videoCapture = VideoCapture.withOutput(recorder)

        cameraxFragment = CameraFragment(
            imageCapture = imageCapture,
            videoCapture = videoCapture,
            lensFacingBack = false,
        )

        fragmentManager.beginTransaction()
            .replace(binding.cameraContainer.id, cameraxFragment)
            .commit()

        // The path is built once from the Calendar taken when the activity was constructed, so
        // every recording in this instance is given the same file name.
        outputPath = "${getExternalFilesDir(null)?.path}/${calendar.timeInMillis}.mp4"

        binding.recordButton.setOnClickListener { onRecordButtonClick(it) }

        if (viewModel.checkAutoStart()) {
            CoroutineScope(Dispatchers.Main).launch {
                autoCaptureCoroutine()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recordingExecutor.shutdown()
    }

    private fun onRecordButtonClick(view: View) {
        // Each click starts a recording into outputPath on recordingExecutor and launches a new
        // finishVideoCoroutine.
        cameraxFragment.recordVideo(outputPath, recordingExecutor)
        CoroutineScope(Dispatchers.Main).launch {
            finishVideoCoroutine()
        }
    }
}
