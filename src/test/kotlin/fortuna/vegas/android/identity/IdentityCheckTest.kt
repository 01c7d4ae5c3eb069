/*
 * Exercises identity verification under Robolectric with a plain Application; one test runs the
 * app class against a backend instead. Most tests open SelfVerifyActivity through CashierLauncher
 * and call the page's JavaScript bridge, registered as WVAndroidShim. They check which capture
 * activity is started for a result and with which extras, then feed a result back and read the
 * script evaluated in the WebView. The liveness and document tests skip the screens: they replace
 * FaceDetection.model with a lambda, push bitmaps through the detectors on a worker thread and
 * collect the callbacks. The face model is reset after every test, so faces set by one test do not
 * reach the next.
 */
package fortuna.vegas.android.identity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import app.extensions.UiEvent
import backend.Backend
import fortuna.vegas.android.Vegas
import fortuna.vegas.android.presentation.webview.WebViewFragment
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.liveness.LivenessDetector
import app.sylano.FrameTypes
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.text.TextRecognizer
import fortuna.vegas.android.sk.R
import java.io.File
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import liveness.callbacks.CorrectMoveUpdater
import liveness.callbacks.ExceptionLogger
import liveness.callbacks.LivenessErrorHandler
import liveness.callbacks.LivenessProgressUpdater
import liveness.callbacks.LivenessResultHandler
import liveness.callbacks.NoOpAction
import liveness.callbacks.StartLivenessAction
import liveness.startDetection
import model.DetectionError
import model.Direction
import model.DocumentCrop
import model.ErrorReason
import model.ObjectBounds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.sylano.documentscanner.scanner.DocumentScannerImpl
import pl.sylano.identtwebviewsdk.ui.activities.auto_detect.AutoDetectDocumentActivity
import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity
import pl.sylano.identtwebviewsdk.ui.activities.self_verify.SelfVerifyActivity
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity
import webview.CashierLauncher
import webview.WebViewBridge

/**
 * The identity check: the verification page opened from the web page, its bridge calls starting the
 * capture screens (which open on their no-camera path here) and their files reaching the page, the
 * liveness detector on made-up head turns and the document scanner on made-up detections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdentityCheckTest {

    /**
     * The Robolectric application, used for ML Kit set-up and as file storage for shots and
     * frames.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set by openPage or by the web-page test; webView and bridge read it, so using them before it
     * is set throws.
     */
    private lateinit var page: SelfVerifyActivity
    private val webView: WebView get() = page.findViewById(R.id.webView)
    /**
     * The object the page registered as its JavaScript interface, so calling it here is the same
     * call the page's script makes.
     */
    private val bridge get() = shadowOf(webView).getJavascriptInterface("WVAndroidShim") as WebViewBridge

    /**
     * Runs before every test, including those that never open a page, because the liveness and
     * scanner tests use ML Kit face detection directly.
     */
    @Before
    fun initMlKit() {
        // what ML Kit's manifest content provider does on a device
        MlKitContext.initializeIfNeeded(app)
    }

    @After
    fun noFace() {
        // FaceDetection.model is static state that turnHead and scannerSeeing overwrite; resetting
        // it to no faces keeps those faces from leaking into a later test.
        FaceDetection.model = { emptyList() }
    }

    /** Opens the verification page as CashierLauncher starts it for WebViewFragment. */
    private fun openPage() {
        // A bare host activity, so the launch shows up as a started-for-result intent instead of
        // being shown.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CashierLauncher.launch(host, "session-7", "doc-42", "http://localhost:8080/verify", 100)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        // Builds the page from the launcher's own intent, so the page reads the extras exactly as
        // launched.
        page = Robolectric.buildActivity(SelfVerifyActivity::class.java, started.intent).setup().get()
        // the page first asks for the camera, microphone and storage (request code 0)
        assertEquals(0, shadowOf(page).nextStartedActivityForResult.requestCode)
    }

    /**
     * Pops the page's next start-for-result and checks its request code and target class; it fails
     * if nothing was started.
     */
    private fun capture(requestCode: Int, screen: Class<*>): Intent {
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals(requestCode, started.requestCode)
        assertEquals(screen.name, started.intent.component!!.className)
        return started.intent
    }

    /**
     * Every reply from the bridge to the page is read as the last script evaluated in the WebView.
     */
    private fun lastScript() = shadowOf(webView).lastEvaluatedJavascript

    /** A logged-in player's web page asks for native-navigation=sylano: the app (Vegas) against the backend stand-in. */
    @Test
    @Config(application = Vegas::class)
    fun webPageOpensTheVerificationPageOfTheUploadedDocument() {
        val backend = Backend.start()
        System.setProperty("vegas.backend", backend.url)
        // Inside try, so finally always stops Koin and the backend and clears the property, even
        // when an assert fails.
        try {
            val koin = GlobalContext.get()
            runBlocking { koin.get<AppConfig>().refresh {} }
            val login = koin.get<LoginViewModel>()
            // Each LiveData value wraps an event that take() hands out; null values are skipped,
            // and the collected list lets the wait see how the login ended.
            val events = ArrayList<UiEvent>().also { list -> login.loginState.observeForever { it?.take()?.let(list::add) } }
            login.attemptLogin(false, "jana", "Heslo1234")
            // Waits for more than one event and a last one that is neither Empty nor a player
            // message, which the test takes as the login result.
            waitFor { events.size > 1 && events.last() != UiEvent.Empty && events.last() !is UiEvent.PlayerMessage }

            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, WebViewFragment.newInstance("https://www.casino.example/account")).commitNow()
            val web = host.findViewById<WebView>(R.id.webView)
            // The web view client must claim the native-navigation=sylano URL by returning true
            // instead of loading it; the activity starts later, hence the wait.
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.casino.example/account?native-navigation=sylano"))
            waitFor { shadowOf(host).peekNextStartedActivityForResult() != null }

            val started = shadowOf(host).nextStartedActivityForResult
            assertEquals(100, started.requestCode)
            // single fails unless the navigation made exactly one document upload; its session id
            // and reference must reach the page.
            val upload = backend.state.documentUploads.single()
            assertEquals(listOf(upload["sessionId"], upload["reference"], "https://verify.casino.example/identity"),
                listOf("sessionid", "docid", "url").map { started.intent.getStringExtra(it) })
            page = Robolectric.buildActivity(SelfVerifyActivity::class.java, started.intent).setup().get()
            // The loaded URL is the verification URL plus document_id and session_id taken from
            // that upload.
            assertEquals("https://verify.casino.example/identity/?document_id=${upload["reference"]}&session_id=${upload["sessionId"]}&/",
                shadowOf(webView).lastLoadedUrl)
            assertTrue(webView.settings.userAgentString.startsWith("WebViewAndroidSV"))

            // Ending the verification from the page closes the activity with RESULT_OK for its
            // caller.
            bridge.nativeVerificationFinished()
            assertTrue(page.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        } finally {
            // This test's app class starts Koin globally, so it is stopped here before the next
            // test.
            stopKoin()
            backend.stop()
            System.clearProperty("vegas.backend")
        }
    }

    /**
     * Polls the main looper every 10 ms for up to 15 s; the final assert fails the test if the
     * condition never held.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun photoCallOpensThePhotoScreenAndTheShotReachesThePageAsJpeg() {
        openPage()
        // The frame name turns into FrameTypes.PASSPORT in the intent, and the image name and
        // extension are joined into PHOTO_NAME.
        bridge.nativeOpenPhotoCamera(
            """{"frame":"whitePassport","imageFileName":"ramkaAO","imageFileExtension":".png","text":"Front side"}"""
        )
        val intent = capture(1001, PhotoActivity::class.java)
        assertEquals(FrameTypes.PASSPORT, intent.getIntExtra("OVERLAY", 0))
        assertEquals(listOf("ramkaAO.png", "Front side"), listOf(intent.getStringExtra("PHOTO_NAME"), intent.getStringExtra("command")))
        val screen = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()
        // The photo screen, opened on its no-camera path, must still load the overlay named in
        // PHOTO_NAME.
        assertNotNull(screen.findViewById<android.widget.ImageView>(R.id.overlayImage).drawable)

        val shot = File(app.filesDir, "shot.jpeg")
        // A 2000x1000 JPEG written to app storage is handed back as the photo screen's result
        // file.
        shot.outputStream().use { Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("file", shot.path))

        // The page receives the photo as a base64 JPEG data URL inside an onMediaReady event.
        val photo = Regex("""'onMediaReady', \{ detail: \{ photo: 'data:image/jpeg;base64,([^']+)' \}\}""").find(lastScript())!!
        val bytes = Base64.decode(photo.groupValues[1], Base64.DEFAULT)
        val sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The 2000x1000 shot arrives as 1300x650, scaled by 0.65 with its 2:1 ratio kept: 2000 x
        // 0.65 = 1300 and 1000 x 0.65 = 650.
        assertEquals(1300 to 650, sent.width to sent.height)
        // The shot file is deleted once its data has been sent.
        assertFalse(shot.exists())
    }

    @Test
    fun automaticDocumentCallOpensTheDocumentScannerForTheMrzSide() {
        openPage()
        // With automatic detection and the mrz detector, the same request code 1001 opens the
        // auto-detect screen with the MRZ overlay and MRZ_SIDE set.
        bridge.nativeOpenPhotoCamera("""{"frame":"whiteMrz","detector":"mrz","automatic_document_detection":true}""")
        val intent = capture(1001, AutoDetectDocumentActivity::class.java)
        assertEquals(FrameTypes.MRZ, intent.getIntExtra("OVERLAY", 0))
        assertTrue(intent.getBooleanExtra("MRZ_SIDE", false))
        // The scanner screen stays open after setup instead of finishing.
        assertFalse(Robolectric.buildActivity(AutoDetectDocumentActivity::class.java, intent).setup().get().isFinishing)
    }

    @Test
    fun frontCameraCallWithoutTokenOnlyTellsThePageTheFaceIsThere() {
        openPage()
        // No token in the payload: no activity starts and the page only gets a faceDetected event.
        bridge.nativeOpenVideoCameraFront("""{"text":"Look at the camera"}""")
        assertEquals(null, shadowOf(page).nextStartedActivityForResult)
        assertTrue(lastScript().startsWith("event = new CustomEvent('faceDetected', {});"))
    }

    @Test
    fun manualVideoCallOpensTheVideoScreenWithItsRecordingTime() {
        openPage()
        // A token with automatic liveness off opens VideoActivity on request code 1003, and
        // recording_time is passed on as a string.
        bridge.nativeOpenVideoCameraFront("""{"token":"t2","automatic_liveness_detection":false,"recording_time":10}""")
        val intent = capture(1003, VideoActivity::class.java)
        assertEquals("10", intent.getStringExtra("recording_time"))
        val screen = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        // From a recording time of 10 the view model derives an adjustment of 6, and auto-start
        // stays off.
        assertEquals(6, screen.viewModel.videoTimeAdjustment)
        assertFalse(screen.viewModel.checkAutoStart())
    }

    /** Frames of one face whose yaw runs through [yaws], fed on a worker thread as the camera's analyzer does. */
    private fun turnHead(
        engine: LivenessDetector,
        yaws: List<Float>,
        onResult: (String) -> Unit,
        onProgress: (Float) -> Unit,
        onCorrectMove: (Boolean) -> Unit = {},
        onStartTrying: () -> Unit = {},
    ) {
        // The model lambda reads yaw when each frame is detected, so changing this var steers
        // every frame's face; the face box lies inside the 64x48 bitmap.
        var yaw = 0F
        FaceDetection.model = { listOf(Face(Rect(16, 8, 48, 40), 0F, yaw, 0.9F, 0.9F)) }
        // join makes all frames finish before the main looper is drained, so callbacks posted to
        // it have run by the time this returns.
        thread {
            for (y in yaws) {
                yaw = y
                // Only the result, progress, correct-move and start-trying callbacks vary between
                // tests; the others are fixed.
                engine.startDetection(
                    "${System.currentTimeMillis()}", app.getExternalFilesDir(null)!!.path,
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), 0,
                    onResultAction = onResult, liveCheck = {}, onUpdaterAction = onProgress,
                    onClosedEye = NoOpAction, onOpenedEye = ExceptionLogger, onCorrectMove = onCorrectMove,
                    onStartTrying = onStartTrying, onExceptionThrown = LivenessErrorHandler,
                )
            }
        }.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Ten frames stepping the yaw from 0 to -45 in steps of 5, then 13 frames held at -45: 23
     * frames in all.
     */
    private val leftTurn = (0..9).map { it * -5F } + List(13) { -45F }

    @Test
    fun livenessCallPassesAHeadTurnAndItsVideoReachesThePage() {
        openPage()
        val payload = """{"token":"t1","challenge":"look_left","text":"Turn left","automatic_liveness_detection":true}"""
        bridge.nativeOpenVideoCameraFront(payload)
        val intent = capture(1003, LivenessActivity::class.java)
        assertEquals(arrayListOf("look_left"), intent.getStringArrayListExtra("challenges"))
        val screen = Robolectric.buildActivity(LivenessActivity::class.java, intent).setup().get()
        // The activity's private detector is fetched by reflection, so frames go into the same
        // engine whose callbacks report to the screen.
        val engine = LivenessActivity::class.java.getDeclaredField("livenessEngine").apply { isAccessible = true }.get(screen) as LivenessDetector

        turnHead(
            engine, leftTurn, LivenessResultHandler(screen), LivenessProgressUpdater(screen),
            CorrectMoveUpdater(screen), StartLivenessAction(screen)
        )
        // The screen finishes itself with RESULT_OK once the turn is accepted; its result intent
        // carries the recorded video's path.
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val video = File(shadowOf(screen).resultIntent.getStringExtra("file")!!)

        // Passing that result to the page sends the video as a base64 MP4 data URL; bytes 4 to 8
        // of an MP4 file hold its ftyp box type.
        shadowOf(page).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val sent = Regex("""'src', 'data:video/mp4;base64,([^']+)'""").find(lastScript())!!
        assertEquals("ftyp", String(Base64.decode(sent.groupValues[1], Base64.DEFAULT).copyOfRange(4, 8)))
        assertFalse(video.exists())
        // Completing the script's callback lets the page send the onMediaReady event carrying the
        // original payload.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(null)
        assertTrue(lastScript().startsWith("event = new CustomEvent('onMediaReady', { detail: { videoData: $payload }});"))
    }

    @Test
    fun livenessRefusesAHeadTurnTheWrongWay() {
        // Built directly, with an executor that runs each task inline and the direction set to
        // LEFT; the frames below mirror leftTurn, running from 0 to +45.
        val engine = LivenessDetector(app) { it.run() }.apply { setDirection(Direction.LEFT) }
        val results = mutableListOf<String>()
        val progress = mutableListOf<Float>()
        turnHead(engine, leftTurn.map { -it }, { results += it }, { progress += it })
        assertEquals(emptyList<String>(), results)
        // No result is reported, and each of the 23 frames reports progress 0.
        assertTrue(progress.size == leftTurn.size && progress.all { it == 0F })
    }

    /**
     * An 800x505 box, a width-to-height ratio of about 1.58, inside the 1000x700 frames.
     */
    private val card = Rect(100, 100, 900, 605)
    /**
     * A 150x200 face lying inside the card box.
     */
    private val face = Face(Rect(150, 250, 300, 450), 0F, 0F, null, null)

    /** A scanner whose object detector sees [box] in every frame and whose face model sees [faces]. */
    private fun scannerSeeing(box: Rect, faces: List<Face>) = DocumentScannerImpl().also { scanner ->
        FaceDetection.model = { faces }
        // Swaps the scanner's private detector fields for proxies whose process returns an already
        // finished task with the given result; every other method returns null.
        fun swap(field: String, type: Class<*>, result: Any?) =
            DocumentScannerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(
                scanner,
                Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                    if (method.name == "process") Tasks.forResult(result) else null
                }
            )
        // Every frame sees the same single object; the text recognizer's task result is null.
        swap("objectDetector", ObjectDetector::class.java, listOf(DetectedObject(box, null, emptyList())))
        swap("textRecognizer", TextRecognizer::class.java, null)
    }

    /** Frames of 1000x700 as AutoDetectDocumentActivity hands them over; what the scanner reports. */
    private fun scan(scanner: DocumentScannerImpl, frames: Int): List<Any> {
        val events = mutableListOf<Any>()
        // Frames run on a worker thread and are joined, so every callback has fired before the
        // events, in call order, are returned.
        thread {
            repeat(frames) {
                scanner.detect(
                    requiredBlocks = 3, hasMrz = false, minDimension = 300,
                    bitmap = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888), rotation = 0,
                    onFailure = { events += it }, onFrameProcessCompleted = {},
                    onObjectDetected = { events += it }, onDocumentCropCompleted = { events += it },
                    onInputBitmap = null, cropMargin = 0.1F
                )
            }
        }.join()
        return events
    }

    @Test
    fun documentScannerCropsACardAfterThreeSteadyFrames() {
        // The first three frames report nothing. The fourth, on the same scanner, reports the
        // bounds and then a crop, so steadiness is counted across calls.
        val scanner = scannerSeeing(card, listOf(face))
        assertEquals(emptyList<Any>(), scan(scanner, 3))
        val events = scan(scanner, 1)
        assertEquals(card, (events[0] as ObjectBounds).boundingBox())
        val crop = events[1] as DocumentCrop
        // The width matches the box widened by cropMargin 0.1 of its width on each side: 800 + 2 x
        // 80 = 960; the height grows from 505 to 607.
        assertEquals(960 to 607, crop.bitmap.width to crop.bitmap.height)
        assertFalse(crop.hasMrz)
    }

    @Test
    fun documentScannerRefusesOtherShapesSmallCardsAndCardsWithoutFace() {
        // A 600x600 square gives no events at all over six frames.
        assertEquals(emptyList<Any>(), scan(scannerSeeing(Rect(100, 50, 700, 650), listOf(face)), 6))
        // A 250x158 box is below minDimension 300 and fails every frame with TO_SMALL_DIMENSION.
        val small = scan(scannerSeeing(Rect(0, 0, 250, 158), listOf(face)), 6)
        assertTrue(small.size == 6 && small.all { (it as DetectionError.Reason).reason == ErrorReason.TO_SMALL_DIMENSION })
        // Without a face, six frames of the card give three bounds events and never a crop.
        val faceless = scan(scannerSeeing(card, emptyList()), 6)
        assertTrue(faceless.size == 3 && faceless.all { it is ObjectBounds })
    }
}
