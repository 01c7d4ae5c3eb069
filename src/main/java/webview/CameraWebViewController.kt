/*
 * Hosts a web frontend in a WebView and connects its requests to native photo and video capture
 * and to the system file picker, then returns results to the page as JavaScript events. The
 * constructor sets up dark mode, view settings, a navigation filter that keeps same-origin pages
 * inside the view, and a file-chooser hook, then registers a JavaScript bridge and loads the
 * frontend with the document and session ids. Each bridge call arrives at receiveCallFromWebView,
 * which replaces the shared parser and stores capture options in fields that startPhotoCapture and
 * startVideoCapture read later. The hosting activity must pass results back through
 * handleActivityResult and handleRequestCode, which encode captured files to base64, delete them
 * and push them into the page.
 */
package webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import app.sylano.SylaNoLauncher as CameraLauncher
import app.sylano.scaleBitmap
import app.sylano.FrameTypes
import app.sylano.SylaNoUtils as MediaUtils
import capture.CaptureMode
import capture.DetectionMode
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.config2.JsonConfig
import java.io.File
import java.io.FileOutputStream
import pl.sylano.cameraxfragmentsdk.exceptions.CameraXFragmentException

/**
 * The class is open, so a subclass can override the request codes and the onVerificationFinished
 * hook.
 */
@SuppressLint("SetJavaScriptEnabled")
open class CameraWebViewController(
    private val activity: Activity,
    webView: WebView,
    docId: String,
    sessionId: String,
    frontendUrl: String
) {
    var webView: WebView = webView
        /**
         * Other classes can read the view, but only this class can replace it.
         */
        private set
    /**
     * Holds a FrameTypes constant chosen in receiveCallFromWebView. It is passed to the photo
     * capture only.
     */
    private var frameType = 0
    private var overlayText: String? = null
    private var recordingTime: Int? = null
    private var autoDetectDocument: Boolean = false
    private var imageFileName: String? = null
    private var imageFileExtension: String? = null
    private var detector: String? = null
    /**
     * Replaced on every bridge call. processResponse and startVideoCapture read it, so they must
     * not run before the page has made at least one call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parser: JsonConfig
    /**
     * Kept from onShowFileChooser until handleActivityResult or handleRequestCode answers the
     * pending chooser.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Each of these distinct codes picks a branch in handleActivityResult and handleRequestCode.
     */
    open val photoRequestCode = 1001
    open val photoRequestCodeAlt = 1002
    open val videoRequestCode = 1003
    open val videoCameraRequestCode = 1004
    open val filePickerRequestCode = 1005
    val requestCodes: List<Int> = listOf(
        photoRequestCode,
        photoRequestCodeAlt,
        videoRequestCode,
        videoCameraRequestCode,
        filePickerRequestCode
    )
    /**
     * Raw payload JSON of the last video request. sendVideoToWebView splices it unchanged into the
     * onMediaReady event.
     */
    private var videoData: String = ""

    init {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            // Darkening is limited to the page's own dark theme rather than algorithmic
            // recolouring.
            WebSettingsCompat.setForceDarkStrategy(webView.settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Follow the system night mode
            when (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                }

                // An undefined mode is treated as light. Any other mask value leaves the WebView
                // default in place.
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }
        // Needed for the bridge object and for the evaluateJavascript calls that dispatch events.
        webView.settings.javaScriptEnabled = true
        //Dostosowania wielkości widoku itp.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        webView.settings.displayZoomControls = false
        //Zmieniamy userAgent
        val defaultUA = webView.settings.userAgentString
        // The default agent is kept intact with a marker token placed in front, e.g.
        // "WebViewAndroidSV Mozilla/5.0 …".
        webView.settings.userAgentString = "WebViewAndroidSV $defaultUA"
        // Remote inspection is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        val frontendOrigin = Uri.parse(frontendUrl)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@CameraWebViewController.webView.visibility = View.VISIBLE
            }

            // A URL whose scheme and authority (host plus port) match the frontend, ignoring case,
            // is loaded in this view. Any other URL, including one with the same host but a
            // different scheme, goes to an external ACTION_VIEW handler, and the call does nothing
            // if no handler exists.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url != null && view != null) {
                    val target = Uri.parse(url)
                    if (target.scheme.equals(frontendOrigin.scheme, ignoreCase = true) &&
                        target.authority.equals(frontendOrigin.authority, ignoreCase = true)
                    ) {
                        view.loadUrl(url)
                    } else {
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, target))
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own. Every
                // load goes through the branch above.
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {

            @SuppressLint("IntentReset")
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                var takePictureIntent: Intent? = null
                // createIntent builds the picker intent from the page's accept types and
                // multiple-selection flag.
                takePictureIntent = fileChooserParams?.createIntent()
                // Stored before launching so that the filePickerRequestCode result can be
                // delivered to this exact callback.
                this@CameraWebViewController.filePathCallback = filePathCallback

                if (takePictureIntent != null) {
                    ActivityCompat.startActivityForResult(
                        activity,
                        takePictureIntent,
                        filePickerRequestCode,
                        null
                    )
                    return true
                } else {
                    // Reached only when the parameters are null, in which case the default client
                    // declines the request.
                    return super.onShowFileChooser(
                        webView,
                        filePathCallback,
                        fileChooserParams
                    )
                }
            }
        }
        // The ids are inserted as they are. For example, with docId "d1" and sessionId "s1" the
        // URL becomes base + "/?document_id=d1&session_id=s1&/".
        val url = "$frontendUrl/?document_id=$docId&session_id=$sessionId&/"
        // Exposes the bridge to page scripts as window.WVAndroidShim. It forwards each call, as an
        // identifier plus a JSON payload, to receiveCallFromWebView.
        webView.addJavascriptInterface(
            WebViewBridge(activity, ::receiveCallFromWebView),
            "WVAndroidShim"
        )
        webView.loadUrl(url)
        webView.requestFocus()
    }

    /**
     * Identifiers that match no branch are ignored, but their payload still replaces the parser.
     */
    private fun receiveCallFromWebView(
        identifier: String,
        payloadJSON: String
    ) {
        parser = JsonConfig(payloadJSON)
        when (identifier) {
            "nativeOpenPhotoCamera" -> {
                detector = parser.getString("detector")
                imageFileName = parser.getString("imageFileName")
                val frame = parser.getString("frame")
                // An explicit frame takes precedence over the file name. For example, "whiteMrz"
                // gives MRZ, and any unrecognised frame or name falls back to EHIC.
                if (frame != null) {
                    frameType = when (frame) {
                        "whiteViz" -> FrameTypes.VIZ
                        "whitePassport" -> FrameTypes.PASSPORT
                        "whiteEhic" -> FrameTypes.EHIC
                        "whiteDrivingLicense" -> FrameTypes.DRIVING_LICENSE
                        "whiteMrz" -> FrameTypes.MRZ
                        else -> FrameTypes.EHIC
                    }
                } else {
                    // Without a frame, the frame is chosen from the image file name
                    frameType = when (imageFileName) {

                        "ramkaAO" -> FrameTypes.PASSPORT
                        "ramkaXH" -> FrameTypes.EHIC
                        "ramkaFO" -> FrameTypes.DRIVING_LICENSE
                        "ramkaVIZ" -> FrameTypes.VIZ
                        "ramkaHO" -> FrameTypes.MRZ
                        "ramkaMRZ" -> FrameTypes.MRZ
                        else -> FrameTypes.EHIC
                    }
                }

                // The extension is joined to imageFileName in startPhotoCapture with no separator,
                // so "scan" and ".jpg" give "scan.jpg".
                imageFileExtension = parser.getString("imageFileExtension")
                // A missing colour resets to "AAAAAA" here. The value persists in the field for
                // later captures, including restarts from handleRequestCode.
                primaryColor = parser.getString("primaryColor") ?: "AAAAAA"
                overlayText = parser.getString("text")

                val automaticLivenessDetection = parser.getBoolean("automatic_liveness_detection")

                // Document detection stays manual unless the payload explicitly enables it.
                autoDetectDocument = parser.getBoolean("automatic_document_detection") ?: false

                startPhotoCapture()
            }
            "nativeOpenVideoCamera" -> {
                // This branch only records the payload, duration, colour and text and creates a
                // video file. handleRequestCode(videoCameraRequestCode) reads these fields again
                // later.
                videoData = payloadJSON
                val noOverlay = parser.getBoolean("no_overlay")
                recordingTime = parser.getInteger("recording_time")
                primaryColor = parser.getString("primaryColor") ?: "AAAAAA"
                overlayText = parser.getString("text")

                val confirmScreenArgs: ArrayList<Pair<String, String>> =
                    arrayListOf(
                        "primaryColor" to primaryColor
                    )
                overlayText?.let { confirmScreenArgs.add("command" to it) }
                recordingTime?.let { confirmScreenArgs.add("duration" to it.toString()) }

                MediaUtils.createVideoFile(
                    activity
                )

            }
            "nativeOpenVideoCameraFront" -> {
                // processResponse decides from this payload whether to start recording or only
                // report face detection.
                videoData = payloadJSON
                processResponse()

            }
            "nativeVerificationFinished" -> {
                onVerificationFinished()
            }
        }
    }

    /**
     * The detail text is inserted as a raw JavaScript object literal with no escaping, so it must
     * already be valid script. For example, ("faceDetected", "{}") runs "event = new
     * CustomEvent('faceDetected', {}); window.dispatchEvent(event);". The script's return value is
     * ignored.
     */
    private fun dispatchEvent(name: String, detail: String) {
        webView.evaluateJavascript(
            "event = new CustomEvent('$name', $detail); window.dispatchEvent(event);",
        ) { }
    }

    /**
     * Called when the page sends nativeVerificationFinished. It does nothing unless a subclass
     * overrides it.
     */
    open fun onVerificationFinished() {
    }

    /**
     * Without a token, the method stores the optional text as prepareCommand, fires faceDetected
     * and starts nothing. With a token, it reads the colour (defaulting to "FFFFFF" on this path)
     * and the challenge, then starts video capture.
     */
    private fun processResponse() {
        if (parser.getString("token") == null) {
            prepareCommand = if (parser.hasValue("text")) parser.getString("text") else null
            // evaluateJavascript must be called on the UI thread, so the event is posted there.
            activity.runOnUiThread { dispatchEvent("faceDetected", "{}") }
            return
        } else {
            if (parser.hasValue("text")) {
                overlayText = parser.getString("text")
            }
            primaryColor = parser.getString("primaryColor") ?: "FFFFFF"
            challenge = parser.getString("challenge") ?: ""
        }

        overlayText = parser.getString("text")
        val automaticLivenessDetection = parser.getBoolean("automatic_liveness_detection")
        startVideoCapture()
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so these three are set
     * after the init block. The init block does not read them.
     */
    private var challenge = ""
    private var primaryColor = "AAAAAA"
    /**
     * Set only when a payload has no token. It carries over into the next startVideoCapture.
     */
    private var prepareCommand: String? = null

    /**
     * Builds string key/value arguments for the confirm screen from the fields and the current
     * parser, then launches video capture with one challenge. The recording returns under
     * videoRequestCode.
     */
    private fun startVideoCapture() {
        val primaryColor = this.primaryColor
        val command = this.overlayText
        val prepareCommand = this.prepareCommand
        MediaUtils.createVideoFile(activity)

        val confirmScreenArgs: ArrayList<Pair<String, String>> =
            arrayListOf(
                "primaryColor" to primaryColor
            )
        command?.let { confirmScreenArgs.add("command" to it) }
        prepareCommand?.let { confirmScreenArgs.add("prepareCommand" to it) }
        if (overlayText != null) {
            confirmScreenArgs.add(
                "text" to overlayText!!
            )
        }
        // This key is added only when present. A present key with no boolean value gives the text
        // "null".
        if (parser.hasValue("detectOnly")) {
            confirmScreenArgs.add(
                "detectOnly" to parser.getBoolean("detectOnly").toString()
            )
        }

        val automaticLivenessDetection = parser.getBoolean("automatic_liveness_detection")
        val recording_time = parser.getInteger("recording_time")
        val startRecordingImmediatelly = parser.getBoolean("startRecordingImmediatelly")

        confirmScreenArgs.add("disableCountdown" to "true")
        // A missing recording_time or startRecordingImmediatelly value is passed as the text
        // "null".
        confirmScreenArgs.add("recording_time" to recording_time.toString())
        confirmScreenArgs.add("startRecordingImmediatelly" to startRecordingImmediatelly.toString())
        val nativeLivenessContinueGesture = parser.getString("nativeLivenessContinueGesture") ?: ""
        val nativeLivenessOtherPeople = parser.getString("nativeLivenessOtherPeople") ?: ""
        val nativeLivenessCenterFace = parser.getString("nativeLivenessCenterFace") ?: ""
        val nativeLivenessHoldStill = parser.getString("nativeLivenessHoldStill") ?: ""
        confirmScreenArgs.add("nativeLivenessContinueGesture" to nativeLivenessContinueGesture)
        confirmScreenArgs.add("nativeLivenessOtherPeople" to nativeLivenessOtherPeople)
        confirmScreenArgs.add("nativeLivenessCenterFace" to nativeLivenessCenterFace)
        confirmScreenArgs.add("nativeLivenessHoldStill" to nativeLivenessHoldStill)

        // Always a single-element list. It holds "" when no challenge was received.
        val challenges = arrayListOf(challenge)

        // A missing flag selects AUTO. Only an explicit false selects MANUAL.
        val detection_mode = when (automaticLivenessDetection) {
            true -> DetectionMode.AUTO
            false -> DetectionMode.MANUAL
            else -> DetectionMode.AUTO
        }

        // If a CameraXFragmentException is thrown, the capture attempt ends without any event
        // being sent to the page.
        try {
            CameraLauncher.startCaptureWithChallenges(
                activity,
                CaptureMode.VIDEO,
                0,
                detection_mode,
                detector == "mrz",
                videoRequestCode,
                challenges,
                *confirmScreenArgs.toTypedArray()
            )
        } catch (e: CameraXFragmentException) {
            e.detail
        }
    }

    /**
     * The src attribute is set first. onMediaReady fires only in that script's completion
     * callback, with videoData spliced in as raw JSON, e.g. { detail: { videoData: {"token":"t"}
     * }}.
     */
    private fun sendVideoToWebView(cameraResponse: String) {
        val videoMimeType = "data:video/mp4;base64,$cameraResponse"
        webView.evaluateJavascript("""document.getElementById("video").setAttribute( 'src', '$videoMimeType');""") {
            dispatchEvent("onMediaReady", "{ detail: { videoData: $videoData }}")
        }
    }

    private fun startPhotoCapture() {
        val primaryColor = this.primaryColor
        val command = this.overlayText
        val frameType = this.frameType
        val confirmScreenArgs = arrayListOf("primaryColor" to primaryColor)
        command?.let { confirmScreenArgs.add("command" to it) }
        // Document detection is AUTO only when the last photo request enabled
        // automatic_document_detection.
        val detectionMode = if (autoDetectDocument) DetectionMode.AUTO else DetectionMode.MANUAL
        val isMrz = detector == "mrz"
        try {
            // A null name or extension becomes the text "null" inside photoName.
            CameraLauncher.startCapture(
                activity,
                CaptureMode.PHOTO,
                frameType,
                detectionMode,
                isMrz,
                photoRequestCode,
                photoName = "$imageFileName$imageFileExtension",
                additionalParam = *confirmScreenArgs.toTypedArray()
            )
        } catch (e: CameraXFragmentException) {
            e.detail
        }
    }

    /**
     * The data intent must not be null. In the photo, videoCameraRequestCode and picker branches,
     * a missing "file" extra throws through !!.
     */
    fun handleActivityResult(requestCode: Int, data: Intent) {
        when (requestCode) {
            photoRequestCode, photoRequestCodeAlt -> {
                val cameraResponse = data.getStringExtra("file")!!
                val imgFile = File(cameraResponse)
                val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                val myBitmapScaled = myBitmap.scaleBitmap()
                // Overwrites the captured file in place with the scaled bitmap as JPEG at quality
                // 80. use closes the stream before the file is read again below.
                FileOutputStream(imgFile).use { out ->
                    myBitmapScaled.compress(Bitmap.CompressFormat.JPEG, 80, out)
                }

                val cameraResponseX = data.getStringExtra("file")!!
                val encodedString = MediaUtils.encodeImageToBase64(cameraResponseX)
                val pathfile = cameraResponseX.let { File(it) }
                // The file is deleted after its bytes are encoded, so only the base64 copy reaches
                // the page.
                pathfile.delete()
                val base64PNG = "data:image/jpeg;base64,$encodedString"
                dispatchEvent("onMediaReady", "{ detail: { photo: '$base64PNG' }}")
            }
            videoRequestCode -> {
                // When no file comes back, the page receives faceDetected instead of media.
                // dispatchEvent returns Unit, so it can serve as the return value.
                val cameraResponse = data.getStringExtra("file") ?: return dispatchEvent("faceDetected", "{}")
                val encodedString = MediaUtils.encodeImageToBase64(cameraResponse)
                val pathfile = cameraResponse.let { File(it) }
                pathfile.delete()
                sendVideoToWebView(encodedString)
            }
            videoCameraRequestCode -> {
                val cameraResponse = data.getStringExtra("file")!!
                val encodedString = MediaUtils.encodeImageToBase64(cameraResponse)
                val pathfile = cameraResponse.let { File(it) }
                pathfile.delete()
                sendVideoToWebView(encodedString)
            }
            // A single selection arrives in data. Multiple selections arrive in clipData, one URI
            // per item. Passing null tells the WebView the chooser was cancelled.
            filePickerRequestCode -> {
                val result = data.data
                val clip = data.clipData
                if (result != null) {
                    val filePath = result.toString()
                    filePathCallback?.onReceiveValue(arrayOf(result))
                } else if (clip != null) {
                    filePathCallback?.onReceiveValue(Array(clip.itemCount) { clip.getItemAt(it).uri })
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }
    }

    /**
     * Compares its argument with the request codes. It relaunches photo or video capture,
     * recreates the video file for videoCameraRequestCode, or releases a pending file chooser.
     */
    fun handleRequestCode(resultCode: Int) {
        when (resultCode) {
            videoRequestCode -> {
                startVideoCapture()
            }
            photoRequestCodeAlt -> {
                startPhotoCapture()
            }
            photoRequestCode -> {
                startPhotoCapture()
            }
            videoCameraRequestCode -> {
                val recording_time = this.recordingTime
                val primaryColor = this.primaryColor
                val command = this.overlayText

                val confirmScreenArgs: ArrayList<Pair<String, String>> =
                    arrayListOf(
                        "primaryColor" to primaryColor
                    )
                command?.let { confirmScreenArgs.add("command" to it) }
                recording_time?.let { confirmScreenArgs.add("duration" to it.toString()) }

                MediaUtils.createVideoFile(
                    activity
                )
            }
            filePickerRequestCode -> {
                // Answering null unblocks the page's chooser, which would otherwise wait for a
                // value.
                filePathCallback?.onReceiveValue(null);
            }
            else -> {

            }
        }
    }

    /**
     * Blanks and pauses the view before destroy. After this call, the controller's webView must
     * not be used again.
     */
    fun destroyWebView() {
        webView.removeAllViews()
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.destroy()
    }

}
