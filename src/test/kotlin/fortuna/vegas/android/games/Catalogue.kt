package fortuna.vegas.android.games

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import ce.CategoryRepo
import fortuna.vegas.android.OnBackend
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.robolectric.Robolectric

/**
 * The app (started by Robolectric from the manifest) on a fresh backend stand-in, with the
 * configuration and the game catalogue loaded as the splash screen loads them.
 */
abstract class Catalogue : OnBackend() {

    @Before
    fun loadCatalogue() {
        runBlocking {
            koin.get<AppConfig>().refresh {}
            koin.get<CategoryRepo>().refresh {}
        }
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
