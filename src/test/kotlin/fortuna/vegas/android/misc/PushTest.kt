package fortuna.vegas.android.misc

import about.AboutFragment
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.config.AppConfig
import app.prefs.UserDataPrefs
import app.push.PushHelper
import com.suke.widget.SwitchButton
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.main.MainViewModel
import fortuna.vegas.android.sk.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push token registered through the notifications switch; an opened push's link opens its screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest : Backed() {

    @Before
    fun loadConfig() {
        runBlocking { koin.get<AppConfig>().refresh { } }
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun switchingNotificationsOnRegistersThePushToken() {
        // what the splash screen stores when Firebase hands out the token
        koin.get<UserDataPrefs>().saveFirebaseToken("fcm-token-1")
        val activity = main()

        activity.findViewById<SwitchButton>(R.id.menuNotificationsSwitch).isChecked = true

        // the view model's work ends (with an analytics event) after the server call
        val work = activity.getViewModel<MainViewModel>().viewModelScope.coroutineContext.job
        waitUntil { backend.state.notificationRegistrations.containsKey("fcm-token-1") && work.children.none() }
        assertTrue(backend.state.notificationRegistrations.getValue("fcm-token-1").get("mkt").asBoolean)
        assertTrue(koin.get<UserDataPrefs>().isNotificationEnabled())
    }

    @Test
    fun anOpenedPushLinkOpensItsScreen() {
        val activity = main()

        PushHelper.instance!!.open("ftnvegassk://about")
        shadowOf(Looper.getMainLooper()).idle()
        assertAboutShown(activity)

        // a Bloomreach push opened brings its link in the main screen's intent and says so by broadcast
        val again = main()
        again.intent.data = Uri.parse("ftnvegassk://about")
        again.sendBroadcast(Intent("com.exponea.sdk.action.PUSH_CLICKED").setPackage(again.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertAboutShown(again)
    }

    private fun assertAboutShown(activity: MainActivity) {
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.childFragmentManager?.findFragmentById(R.id.layout_container)
        assertTrue(shown.toString(), shown is AboutFragment)
    }
}
