package fortuna.vegas.android.games

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import backend.Backend
import ce.CategoryRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app (started by Robolectric from the manifest) on a fresh backend stand-in, with the
 * configuration and the game catalogue loaded as the splash screen loads them.
 */
abstract class Catalogue {

    lateinit var backend: Backend

    val koin get() = GlobalContext.get()

    @Before
    fun loadCatalogue() {
        backend = Backend.start()
        System.setProperty("vegas.backend", backend.url)
        runBlocking {
            koin.get<AppConfig>().refresh {}
            koin.get<CategoryRepo>().refresh {}
        }
    }

    @After
    fun stopAll() {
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

    /** Shows [fragment] in an activity, as a host screen does. */
    fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The rows a list shows, laid out as on a screen. */
    fun RecyclerView.shownRows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }
}
