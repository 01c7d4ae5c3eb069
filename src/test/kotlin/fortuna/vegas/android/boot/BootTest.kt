/*
 * Launches SplashActivity against the test backend and checks where boot leads. By default it
 * reaches MainActivity. If the backend's config, geo-IP table or version info is changed before
 * launch, it shows a maintenance, geo-blocked or update dialog instead. The boot helper advances
 * the main looper in 50 ms steps until the test's condition holds, then returns the activity for
 * the assertions.
 */
package fortuna.vegas.android.boot

import android.os.Looper
import app.update.dialog.UpdateDialogFragment
import fortuna.vegas.android.OnBackend
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Boot: the launcher screen checks version, configuration and country against the backend and opens the next screen. */
@RunWith(RobolectricTestRunner::class)
class BootTest : OnBackend() {

    /** Launches SplashActivity as the launcher does and runs the app until [reached] holds. */
    private fun boot(reached: (SplashActivity) -> Boolean): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleFor moves the looper clock forward, so delayed posts run, and the short sleep lets
        // background threads reply. After 30 seconds the helper returns anyway and the caller's
        // assertion reports the failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!reached(activity) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return activity
    }

    @Test
    fun reachesTheMainScreen() {
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        val activity = boot { shadowOf(it).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertTrue(activity.isFinishing)

        // MainActivity is started with the splash screen's own intent and must stay open after the
        // looper drains.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
    }

    @Test
    fun maintenanceFlagShowsMaintenance() {
        // Backend state is edited before launch; this config value is the string "true".
        backend.state.config["maintenance"].asJsonObject.addProperty("show", "true")
        val activity = boot { it.supportFragmentManager.findFragmentByTag("maintenancedialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("maintenancedialog"))
    }

    @Test
    fun blockedCountryShowsGeoBlocked() {
        // Mapping the local address to CZ in the geo table makes the boot request count as coming
        // from a blocked country.
        backend.state.geoIp["addresses"].asJsonObject.addProperty("127.0.0.1", "CZ")
        val activity = boot { it.supportFragmentManager.findFragmentByTag("geolocationdialog") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("geolocationdialog"))
    }

    @Test
    fun newerMandatoryVersionShowsUpdate() {
        // A last mandatory version of 9.0.0 must open the update dialog with its is_Mandatory
        // argument set.
        backend.state.versionInfo.addProperty("lastMandatoryVersion", "9.0.0")
        val activity = boot { a -> a.supportFragmentManager.fragments.any { it is UpdateDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
        assertEquals(true, dialog.arguments?.getBoolean("is_Mandatory"))
    }
}
