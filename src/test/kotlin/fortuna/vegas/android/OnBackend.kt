package fortuna.vegas.android

import android.os.Looper
import backend.Backend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * The app (started by Robolectric from the manifest) talking to a fresh backend stand-in, which the
 * host setting points it at. A subclass's own set-up runs after the stand-in starts, and its own
 * tear-down before the app's Koin and the stand-in stop.
 */
abstract class OnBackend {

    lateinit var backend: Backend

    val koin get() = GlobalContext.get()

    @Before
    fun startBackend() {
        backend = Backend.start()
        System.setProperty("vegas.backend", backend.url)
    }

    @After
    fun stopBackend() {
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
