/*
 * Checks how the app starts up. The application Robolectric builds must be Vegas, and Koin's
 * global context must return that same object as Context. Translations must finish loading and
 * serve a key whose value comes from the bundled raw properties file. Every module definition must
 * build through checkModules. The Koin view-model delegates must give a screen and its activity
 * one shared instance, as the screens expect at run time.
 */
package fortuna.vegas.android

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.extensions.JackpotViewModel
import app.translations.TranslationManager
import fortuna.vegas.android.sk.R
import java.util.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.koin.test.check.checkModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.SearchViewModel

/**
 * The application from the manifest starts Koin with its modules and loads the seeded
 * translations; every definition of those modules resolves with the application's context. What the
 * definitions call on creation goes to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VegasStartTest : OnBackend() {

    @Test
    fun startsKoinWithItsModulesAndLoadsTheSeededTranslations() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Vegas)

        val koin = GlobalContext.get()
        assertSame(app, koin.get<Context>())
        assertNotNull(koin.get<AppConfig>())

        // Translations load asynchronously, so this loop drains the main looper in 20 ms steps for
        // at most 20 seconds; if loading hangs, the assertion below fails instead of the run
        // blocking.
        val deadline = System.currentTimeMillis() + 20_000
        while (TranslationManager.initialized.value != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, TranslationManager.initialized.value)

        // The seed is read as UTF-8 properties. Its key carries the "mobile.android.vegas." prefix
        // while the lookup key does not, and the two values must still match.
        val seed = Properties().apply {
            app.resources.openRawResource(R.raw.translations).reader(Charsets.UTF_8).use { load(it) }
        }
        assertEquals(
            seed.getProperty("mobile.android.vegas.account.account"),
            TranslationManager.getTranslation("account.account")
        )
    }

    @Test
    fun everyDefinitionOfTheAppModulesResolves() {
        // checkModules builds every definition of the running Koin application and fails on the
        // first one that cannot be created. The !! fails the test at once if Koin was never
        // started.
        GlobalContext.getKoinApplicationOrNull()!!.checkModules()
    }

    @Test
    fun viewModelsComeAsTheScreensAskForThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it already has a host activity when
        // sharedViewModel is first read.
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()

        // GamesFragment, GamesListFragment and HomeFragment share their activity's JackpotViewModel
        val ofActivity: JackpotViewModel by activity.viewModel()
        val ofFragment: JackpotViewModel by fragment.sharedViewModel()
        // Both delegates resolve lazily on first access, so the two instances are only created
        // here when compared.
        assertSame(ofActivity, ofFragment)

        // MainActivity injects the SearchViewModel that SearchFragment takes from the activity
        val injected: SearchViewModel by activity.inject()
        // The instance Koin injects into the activity must be the same object the activity's
        // view-model lookup returns.
        assertSame(injected, activity.getViewModel<SearchViewModel>())
    }
}
