package fortuna.vegas.android.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.prefs.UserDataPrefs
import ce.CategoryRepo
import fortuna.vegas.android.OnBackend
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app (started by Robolectric from the manifest) on a fresh backend stand-in, with the
 * configuration and the game catalogue loaded as the splash screen loads them before it opens the
 * main screen.
 */
abstract class MainScreens : OnBackend() {

    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun loadConfiguration() {
        runBlocking {
            koin.get<AppConfig>().refresh {}
            koin.get<CategoryRepo>().refresh {}
        }
    }

    @After
    fun closeAll() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Opens [type] as the app does, with [link] as the intent's data. */
    fun <A : Activity> open(type: Class<A>, link: String? = null): ActivityController<A> =
        Robolectric.buildActivity(type, Intent().setData(link?.let(Uri::parse))).setup()
            .also { opened.add(it); shadowOf(Looper.getMainLooper()).idle() }

    fun main(link: String? = null): MainActivity = open(MainActivity::class.java, link).get()

    /** Closes [activity] so that it stops observing the app's shared state. */
    fun close(activity: Activity) {
        opened.first { it.get() === activity }.let { opened.remove(it); it.pause().stop().destroy() }
    }

    /** The screen on top of the navigation fragment that [activity] shows. */
    fun shown(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.childFragmentManager?.findFragmentById(R.id.layout_container)

    /** The activities [activity] started since the last call, leaving out the permission prompt. */
    fun started(activity: Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.toList()

    fun login() {
        koin.get<LoginViewModel>().attemptLogin(false, "jana", "Heslo1234")
        waitUntil { koin.get<UserDataPrefs>().isLoggedPrefs }
    }
}
