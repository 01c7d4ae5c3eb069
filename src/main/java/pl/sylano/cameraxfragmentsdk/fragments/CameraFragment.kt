/*
 * Hosts a CameraX preview and binds the use cases given to the constructor (preview, photo
 * capture, analysis, video) to the view lifecycle on the back or front lens. onViewCreated
 * attaches the preview surface and launches startCamera on the main dispatcher. startCamera checks
 * the camera permission, obtains the ProcessCameraProvider, installs pinch-zoom and tap-to-focus
 * handling, unbinds everything and binds one UseCaseGroup with retry. The bound Camera is shared
 * state read by the torch, focus and zoom paths, while takePhoto and recordVideo drive the bound
 * capture use cases and report results through callbacks. Setup problems go to errorListener
 * instead of being thrown, except video calls made without a VideoCapture.
 */
package pl.sylano.cameraxfragmentsdk.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import databinding.CameraFragmentBinding
import androidx.camera.camera2.interop.Camera2CameraInfo
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.imaging.ImageSource
import app.imaging.ImageWrapper
import pl.sylano.cameraxfragmentsdk.exceptions.CameraXFragmentException
import app.camera.ui.CameraExecutorProvider
import app.camera.ui.CameraOrientationListener
import app.camera.ui.PreviewChildLayoutListener
import app.camera.ui.VideoRecorder
import app.camera.ui.ZoomGestureListener
import util.AppLogger
import util.ErrorMapper
import util.ImageRotator
import util.ImageUtils
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent

/**
 * Class to managing all Camera... Make cameras
 */

class CameraFragment(
    private var preview: Preview? = null,
    private var imageCapture: ImageCapture? = null,
    private var imageAnalysis: ImageAnalysis? = null,
    private var videoCapture: VideoCapture<Recorder>? = null,
    private var lensFacingBack: Boolean? = true
) : Fragment(), VideoRecorder {

    /**
     * Assigned in startCamera once permission is granted, and used later for isBound checks in
     * logCameraState and takePhoto.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Result of bindToLifecycle; it stays null until a bind succeeds, so torch and focus calls
     * made earlier do nothing through their safe calls.
     */
    internal var camera: Camera? = null
    private var viewPort: ViewPort? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the !! accesses below assume the view
     * currently exists.
     */
    private var binding: CameraFragmentBinding? = null

    /**
     * A null listener means errors are dropped. It must be set before onCreate for the use case
     * combination check to be reported.
     */
    var errorListener: ((CameraXFragmentException) -> Unit)? = null
    /**
     * Receives the raw grant map from the system dialog before any restart of the camera.
     */
    var permissionResultListener: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * Assigned only by recordVideo, so calling getOutputFile before any recording throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var outputFileVideoCapture: FileOutputOptions
    private var recording: Recording? = null

    private val requiredPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Counts consecutive IllegalStateException bind failures and is reset to 0 after a successful
     * bind.
     */
    private val bindAttempts = AtomicInteger(0)
    private var focusEnabled = true
    private var zoomEnabled = true
    private val hierarchyFitterInstalled: AtomicBoolean = AtomicBoolean(false)

    /**
     * Fixed at construction: only an explicit true selects the back lens, so both false and null
     * give the front lens, because null == true is false.
     */
    private var cameraSelector: CameraSelector =
        if (lensFacingBack == true)
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        else CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()

    /**
     * Registered in a property initializer, which runs during construction, before onCreate, as
     * registerForActivityResult requires. An empty result map also satisfies all { it }, but
     * startCamera checks the permission again itself.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
            permissionResultListener?.invoke(permissions)
            if (permissions.values.all { it }) {
                // The view lifecycle scope cancels this start if the view is destroyed before it
                // runs.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    startCamera()
                }
            }
        }

    /**
     * Created by CameraExecutorProvider on first access, which happens in onResume.
     */
    private val orientationListener: Lazy<CameraOrientationListener> =
        lazy(CameraExecutorProvider(this))

    /**
     * Lazy because requireContext cannot be called while the fragment is being constructed; the
     * executor runs preview surface callbacks on the main thread.
     */
    private val executorLazy: Lazy<Executor> = lazy{
        ContextCompat.getMainExecutor(requireContext().applicationContext)
    }

    private var targetRotation: Int? = null

    /*
    OVERRIDE FUNCTIONS FROM FRAGMENTS
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check only reports the combination. Creation continues, and
        // createUseCaseGroupBuilder still adds both use cases to the group.
        if (videoCapture != null && imageCapture != null)
            errorListener?.invoke(
                CameraXFragmentException.IllegalUseCaseCombinationException(
                    "You can't set VideoCapture and ImageCapture at the same time!"
                )
            )
    }

    override fun onPause() {
        super.onPause()
        // Orientation tracking is stopped while paused and started again in onResume.
        orientationListener.value.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener.value.enable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = CameraFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy, since
        // the fragment can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.debug("CAM_FRAG", "Preview: ${preview.hashCode()}")
        // The surface provider is attached before startCamera binds, so the preview has a target
        // as soon as the camera opens.
        preview?.setSurfaceProvider(executorLazy.value, binding!!.cameraPreview.surfaceProvider)

        if (hierarchyFitterInstalled.get()) {
            AppLogger.warn("CAM_FRAG", "Install hierarchy fitter called!")
            val previewView = binding!!.cameraPreview
            previewView.setOnHierarchyChangeListener(PreviewChildLayoutListener(previewView))
        }

        // Each new view starts the camera again, and startCamera unbinds whatever the previous
        // view had bound.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            startCamera()
        }
    }

    /*
    SUSPEND FUNCTIONS
     */
    internal suspend fun startCamera() {
        AppLogger.warn("CAM_FRAG", "Start camera opening!")

        // Without permission the method returns here, before the camera provider is touched, and
        // the launcher callback calls startCamera again once every permission is granted.
        if (!requiredPermissions.all {
                ContextCompat.checkSelfPermission(requireContext().applicationContext, it) ==
                        PackageManager.PERMISSION_GRANTED
            }) {
            AppLogger.warn("CAM_FRAG", "Permissions not granted!")
            permissionLauncher.launch(requiredPermissions)
            return
        }

        AppLogger.warn("CAM_FRAG", "Permissions granted!")
        // await suspends on the main dispatcher until the provider future completes, without
        // blocking the thread.
        cameraProvider =  ProcessCameraProvider.getInstance(requireContext().applicationContext).await()
        AppLogger.debug("CAM_FRAG", "CamProv: ${cameraProvider?.hashCode() ?: 0}")

        // This call is diagnostic only and changes no camera state.
        cameraProvider?.let { logSupportedResolutions(it) }

        // Installed on every start, which replaces the listener on the preview view.
        setupTouchListener()
        // Clearing earlier bindings, such as those from an earlier view, keeps the same use case
        // instances from being bound twice.
        cameraProvider?.unbindAll()
        AppLogger.warn("CAM_FRAG", "Unbind all cases")

        AppLogger.warn("CAM_FRAG", "-----------------------")
        bindUseCasesWithRetry(cameraProvider, null)
    }

    /*
    HELP FUNCTIONS
     */
    private suspend fun bindUseCasesWithRetry(
        activeFragment: ProcessCameraProvider?,
        afterBindingTask: (() -> Unit)?
    ) {
        // IllegalStateException is the only failure that is retried. The first attempt plus five
        // retries gives six attempts in total. On the sixth failure incrementAndGet returns 6,
        // which is above 5, so TooManyStartAttemptException is reported and the method returns.
        try {
            // The PreviewView viewport makes all use cases share the preview crop. It can be null,
            // for example before layout, and the group is then built without one.
            viewPort = binding!!.cameraPreview.viewPort
            AppLogger.debug("CAM_FRAG", "Start camera thread: ${Thread.currentThread().name}")

            val useCaseGroup =
                createUseCaseGroupBuilder().run {
                    viewPort?.let {
                        AppLogger.debug("CAM_FRAG", "Viewport attached")
                        setViewPort(it)
                    }
                    build()
                }
            AppLogger.debug("CAM_FRAG", "${useCaseGroup.useCases}, viewport: ${viewPort.hashCode()}")

            // Binding to viewLifecycleOwner closes the camera when the view is destroyed. A null
            // provider leaves camera null without any exception.
            camera = activeFragment?.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                useCaseGroup
            )
            logCameraState()
            afterBindingTask?.invoke()
            // The reset means a later failure starts with the full retry budget again.
            bindAttempts.set(0)
        } catch (e: IllegalArgumentException) {
            // A bad use case combination is not retried, because the same group would fail again.
            val errorMessage = "Use case binding failed: $e"
            AppLogger.warn("CAM_FRAG", errorMessage)
            errorListener?.invoke(
                CameraXFragmentException.BindingException(
                    "During binding use cases to lifecycle error happened. Camera won't work properly: " +
                            errorMessage
                )
            )
        } catch (e: IllegalStateException) {
            if (bindAttempts.incrementAndGet() > 5) {
                Log.e("CAM_FRAG", "Try to open camera more than 5 times! Can't open correctly camera.")
                errorListener?.invoke(
                    CameraXFragmentException.TooManyStartAttemptException(
                        "Try to open camera more than 5 times! Can't open correctly camera."
                    )
                )
                return
            }
            AppLogger.debug("CAM_FRAG", "Wrong state: $e")
            // This pause lets the camera state settle. Because it suspends instead of sleeping,
            // the main thread stays free during the 200 ms.
            delay(200)
            bindUseCasesWithRetry(activeFragment, afterBindingTask)
        } catch (e: Exception) {
            // Any other failure is reported once as unknown and is not retried.
            val finalErrorMessage = "Exception when camera starting: $e"
            AppLogger.debug("CAM_FRAG", finalErrorMessage)
            errorListener?.invoke(CameraXFragmentException.UnknownException(finalErrorMessage))
        }
    }

    /**
     * Uses camera2 interop on the first entry of availableCameraInfos, which need not be the lens
     * chosen by cameraSelector. The output sizes are turned into sets to remove duplicates in the
     * log.
     */
    private fun logSupportedResolutions(provider: ProcessCameraProvider) {
        val camera2CameraManager = ContextCompat.getSystemService(
            requireContext(),
            CameraManager::class.java
        ) as CameraManager
        val cameraInfo = provider.availableCameraInfos[0]
        val characteristics = camera2CameraManager.getCameraCharacteristics(
            Camera2CameraInfo.from(cameraInfo).cameraId
        )
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        AppLogger.debug("CAM_FRAG", "Formats: ${map?.outputFormats?.toList()}")
        AppLogger.warn(
            "CAM_FRAG",
            "Image format YUV_420_888 supported res: ${
                map?.getOutputSizes(ImageFormat.YUV_420_888)?.toList()?.toSet()
            }"
        )

        AppLogger.warn(
            "CAM_FRAG",
            "Preview supported res: ${map?.getOutputSizes(SurfaceTexture::class.java)?.toList()?.toSet()}"
        )
    }

    private fun logCameraState() {
        AppLogger.warn("CAM_FRAG", "-----------------------")
        AppLogger.warn("CAM_FRAG", "Camera state error: ${camera?.cameraInfo?.cameraState?.value?.error} ")
        AppLogger.warn("CAM_FRAG", "Prev res: ${preview?.attachedStreamSpec?.resolution} ")
        AppLogger.warn("CAM_FRAG", "Image analysis res: ${imageAnalysis?.attachedStreamSpec?.resolution} ")
        AppLogger.warn("CAM_FRAG", "Image capture res: ${imageCapture?.attachedStreamSpec?.resolution} ")
        AppLogger.warn("CAM_FRAG", "Video capture res: ${videoCapture?.attachedStreamSpec?.resolution}")
        AppLogger.warn("CAM_FRAG", "Video: ${videoCapture?.hashCode()}, Preview: ${preview?.hashCode()}, Image: ${imageCapture?.hashCode()}, Analysis: ${imageAnalysis?.hashCode()}")
        // Each isBound result is null when that use case was never supplied, which tells it apart
        // from supplied but unbound.
        val videoBound = videoCapture?.let { cameraProvider?.isBound(it) }
        val imageBound = imageCapture?.let { cameraProvider?.isBound(it) }
        val analysisBound = imageAnalysis?.let { cameraProvider?.isBound(it) }
        val previewBound = preview?.let { cameraProvider?.isBound(it) }
        AppLogger.warn("CAM_FRAG", "Video is bound: $videoBound, Preview is bound $previewBound, Image is bound $imageBound, Analysis is bound: $analysisBound")
        AppLogger.warn("CAM_FRAG", "-----------------------")
    }

    private fun setupTouchListener() {
        val listener = ZoomGestureListener(this@CameraFragment)
        val detector = ScaleGestureDetector(requireContext().applicationContext, listener)

        // When zoom is on, every event goes to the scale detector, and focus handling then runs on
        // the same event.
        binding!!.cameraPreview.setOnTouchListener { view, event ->
            if (zoomEnabled) {
                detector.onTouchEvent(event)
            }
            if (focusEnabled) {
                // With focus on, only DOWN and UP are consumed; MOVE, for example, returns false.
                // With focus off, every event reaches the final return true.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        AppLogger.debug("CAM_FRAG", "Action Down")
                    }
                    MotionEvent.ACTION_UP -> {
                        AppLogger.debug("CAM_FRAG", "Action Up")
                        val previewView = binding!!.cameraPreview
                        // meteringPointFactory maps the tap from view coordinates to a normalized
                        // point that matches the preview's scale and crop.
                        val focusAction = FocusMeteringAction.Builder(
                            previewView.meteringPointFactory.createPoint(event.x, event.y)
                        ).build()
                        camera?.cameraControl?.startFocusAndMetering(focusAction)
                    }
                    else -> {
                        view.performClick()
                        return@setOnTouchListener false
                    }
                }
            }
            view.performClick()
            return@setOnTouchListener true
        }
    }

    /**
     * Adds each non-null use case in a fixed order: preview, capture, analysis, video. Callers can
     * add a viewport before calling build.
     */
    fun createUseCaseGroupBuilder(): UseCaseGroup.Builder {
        val builder = UseCaseGroup.Builder()

        // Local helper that logs 0 for an absent use case instead of "null".
        fun Any?.hashCodeSafe(): Int = this?.hashCode() ?: 0

        val debugMessage = StringBuilder().apply {
            append("V: ").append(videoCapture.hashCodeSafe())
            append(", Pr: ").append(preview.hashCodeSafe())
            append(", Img: ").append(imageCapture.hashCodeSafe())
            append(", Analysis: ").append(imageAnalysis.hashCodeSafe())
        }.toString()

        AppLogger.debug("CAM_FRAG", debugMessage)

        preview?.let { builder.addUseCase(it) }
        imageCapture?.let { builder.addUseCase(it) }
        imageAnalysis?.let { builder.addUseCase(it) }
        videoCapture?.let { builder.addUseCase(it) }
        return builder
    }

    fun isLensFacingBack(): Boolean {
        return lensFacingBack!!
    }

    fun disableTorch() {
        camera?.cameraControl?.enableTorch(false)
    }

    /**
     * Turns the torch on only when the lens has a flash unit and the torch currently reads OFF;
     * otherwise the call does nothing.
     */
    fun enableTorchIfAvailable() {
        if (camera?.cameraInfo?.hasFlashUnit() == true) {
            if (camera?.cameraInfo?.torchState?.value == TorchState.OFF) {
                camera?.cameraControl?.enableTorch(true)
            }
        }
    }

    /**
     * Only ImageCapture gets the rotation; preview, analysis and video keep their own.
     */
    fun setTargetRotation(rotation: Int) {
        imageCapture?.setTargetRotation(rotation)
    }

    /**
     * One of ImageCapture's FLASH_MODE_* values, for the photos taken from now on.
     */
    fun setFlashMode(flashMode: Int) {
        imageCapture?.flashMode = flashMode
    }

    fun setFocusEnabled(focus: Boolean) {
        focusEnabled = focus
    }

    fun getOutputFile(): File {
        // Throws instead of reporting through errorListener, so callers must handle this
        // exception.
        videoCapture ?: throw CameraXFragmentException.NoVideoCaptureException("VideoCapture not attached")
        // stop is asynchronous in CameraX. The file is complete only when the Finalize event
        // arrives, which handleVideoRecordEvent turns into a FileSource.
        recording?.stop()
        return outputFileVideoCapture.file
    }

    fun takePhoto(
        photoExecutor: Executor,
        onImageCaptured: (ImageWrapper) -> Unit,
        onError: (ImageCaptureException) -> Unit
    ) {
        AppLogger.warn("CAM_FRAG", "Take photo is bound: ${cameraProvider?.isBound(imageCapture!!)}")
        // Callbacks run on photoExecutor. A successful capture is converted and delivered, but
        // nothing is delivered if the conversion returns null.
        imageCapture?.takePicture(photoExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                super.onCaptureSuccess(image)
                try {
                    val captured = image.toCapturedImage()
                    if (captured != null) {
                        onImageCaptured(captured)
                    }
                } finally {
                    // Closing in finally releases the image buffer even when conversion or the
                    // callback throws; otherwise the capture pipeline keeps the frame.
                    image.close()
                }
            }

            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
                Log.e("CAM_FRAG", exception.toString())
                // The failure is logged and then passed unchanged to the caller.
                onError(exception)
            }
        })
    }

    override fun recordVideo(
        filepath: String,
        executor: Executor,
        onEvent: ((ImageSource) -> Unit)?
    ) {
        // Same contract as getOutputFile: without a VideoCapture this throws.
        videoCapture ?: throw CameraXFragmentException.NoVideoCaptureException("VideoCapture not attached")

        // Rebuilt on every call, so getOutputFile returns the path of the most recent recording.
        outputFileVideoCapture =
            FileOutputOptions.Builder(File(filepath)).build()

        // Each call replaces the held Recording, and record events are delivered on the given
        // executor.
        recording = videoCapture?.output
            ?.prepareRecording(
                requireContext().applicationContext,
                outputFileVideoCapture
            )
            ?.start(executor) { event -> handleVideoRecordEvent(onEvent, event) }
    }

    /**
     * Builds a rotator from the current configuration orientation, the lens side and the preview
     * view size, then decodes the proxy to a bitmap and rotates it using cropRect and
     * rotationDegrees. If either step yields null, the result is null.
     */
    private fun ImageProxy.toCapturedImage(): ImageWrapper? {
        val rotator = ImageRotator(
            requireContext().resources.configuration.orientation,
            isLensFacingBack(),
            Size(binding!!.cameraPreview.width, binding!!.cameraPreview.height)
        )
        return ImageUtils.toBitmap(this)?.let {
            rotator.rotate(it, cropRect, imageInfo.rotationDegrees)?.let { rotated ->
                ImageWrapper(
                    rotated,
                    imageInfo.rotationDegrees,
                    isLensFacingBack()
                )
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object so the recording callback holds no reference to the
         * fragment instance.
         */
        private fun handleVideoRecordEvent(
            onEvent: ((ImageSource) -> Unit)?,
            event: VideoRecordEvent?
        ) {
            // Start maps to EmptySource, Pause to NullSource, a successful Finalize to FileSource
            // and a failed Finalize to StringSource. Status and any other event, such as Resume,
            // reach the caller as nothing.
            when (event) {
                is VideoRecordEvent.Start -> {
                    AppLogger.debug("VID_D", "Video started")
                    onEvent?.invoke(ImageSource.EmptySource)
                }
                is VideoRecordEvent.Pause -> {
                    AppLogger.debug("VID_D", "Video pause")
                    onEvent?.invoke(ImageSource.NullSource)
                }
                is VideoRecordEvent.Finalize -> {
                    // An error code of 0 is VideoRecordEvent.Finalize.ERROR_NONE, meaning the file
                    // was written without error.
                    if (event.error == 0) {
                        AppLogger.debug("VID_D", "Video finished with no errors")
                        // toFile needs a file URI, which holds here because the recording was
                        // prepared with FileOutputOptions.
                        val file = event.outputResults.outputUri.toFile()
                        val fileSource = ImageSource.FileSource(file)
                        AppLogger.warn(
                            "VID_D",
                            "Video file size [MB]: ${ImageUtils.toMegabytes(
                                file.length()
                            )}"
                        )
                        AppLogger.warn(
                            "VID_D",
                            "Video file res: ${ImageUtils.getResolution(file.path)}"
                        )
                        onEvent?.invoke(fileSource)
                    } else {
                        // The numeric error code is turned into text by ErrorMapper before it
                        // reaches the caller.
                        val errorSource = ImageSource.StringSource(ErrorMapper.toMessage(event.error))
                        AppLogger.warn("VID_D", "Video error: $errorSource")
                        onEvent?.invoke(errorSource)
                    }
                }
                is VideoRecordEvent.Status -> {}
            }
        }
    }
}
