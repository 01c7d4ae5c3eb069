package fortuna.vegas.android.misc

import android.os.Looper
import backend.Backend
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The app (Vegas, started by Robolectric from the manifest) talking to a fresh backend stand-in. */
abstract class Backed {

    lateinit var backend: Backend

    val koin get() = GlobalContext.get()

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("vegas.backend", backend.url)
    }

    /** The screens' own requests end before the app's Koin does (a request would fail, uncaught, without it). */
    @After
    fun stopAll() {
        val calls = koin.get<OkHttpClient>().dispatcher
        runCatching { waitUntil { calls.runningCallsCount() + calls.queuedCallsCount() == 0 } }
        stopKoin()
        backend.stop()
        System.clearProperty("vegas.backend")
    }

    /** Runs the main looper until [done] holds, as the app's threads deliver their results. */
    fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }
}
