package fortuna.vegas.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (tools/start.sh), not part of the test suite: under Robolectric, this app's host
 * here, it starts the backend stand-in, points the app's host setting at it, starts the application
 * and launches the launcher intent's activity, follows the activities it opens, prints the screen it
 * reaches and saves a picture of it as target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private val backend = Backend.start().also { System.setProperty("vegas.backend", it.url) }
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application ${app.javaClass.name} started; backend stand-in at ${backend.url}")
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // an intent without a component (the system's permission request) is no screen of the app
        while (intent?.component != null && activity?.javaClass?.name != intent.component?.className) {
            val type = try {
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            } catch (missing: ClassNotFoundException) {
                println("${intent.component!!.className} is not in the build yet"); break
            }
            activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = settle(activity)
        }
        activity ?: return
        println("screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start/screen.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.path}")
    }

    /** Lets the app's work finish; returns the next activity it starts, if any. */
    private fun settle(activity: Activity): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(50) {
            // the device's clock moves on too, so delays and animations (the splash logo) end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity)?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
