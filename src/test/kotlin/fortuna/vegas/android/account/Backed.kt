package fortuna.vegas.android.account

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.AppConfig
import app.extensions.SingleUse
import app.extensions.UiEvent
import app.translations.TranslationManager
import androidx.lifecycle.LiveData
import fortuna.vegas.android.OnBackend
import fortuna.vegas.android.presentation.container.ContainerActivity
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import navigation.NavigationFragment
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric

/**
 * The app (started by Robolectric from the manifest) talking to a fresh backend stand-in.
 */
abstract class Backed : OnBackend() {

    @Volatile private var running = false
    @Volatile private var crash: Throwable? = null

    @Before
    fun loadConfiguration() {
        // A crash of an app thread fails the test; once the test's Koin is stopped, work the app
        // still runs may fail and is only printed (the crash SDK's handler would end the JVM).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> if (running) crash = crash ?: e else e.printStackTrace() }
        running = true
        // what the splash screen does before any other screen opens
        runBlocking { koin.get<AppConfig>().refresh {}; TranslationManager.refreshTranslations() }
        waitUntil { TranslationManager.initialized.value == true }
    }

    @After
    fun stopAll() {
        running = false
        crash?.let { throw it }
    }

    /** Every one-shot event the live data hands out, in order. */
    fun <T> LiveData<SingleUse<T>>.collect(): List<T> =
        ArrayList<T>().also { list -> observeForever { it?.take()?.let(list::add) } }

    /** Logs [username] in as the login screen does, for the screens that need a session. */
    fun logIn(username: String, password: String) {
        val viewModel = koin.get<LoginViewModel>()
        val events = viewModel.loginState.collect()
        viewModel.attemptLogin(false, username, password)
        waitUntil { UiEvent.Cancelled in events }
    }

    /** The container screen as a deep link ftnvegassk://[link] opens it. */
    fun container(link: String): ContainerActivity =
        Robolectric.buildActivity(ContainerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("ftnvegassk://$link")))
            .setup().get()

    /** The fragment manager of the container's screens and the dialogs they show. */
    val FragmentActivity.screens: FragmentManager
        get() = supportFragmentManager.fragments.filterIsInstance<NavigationFragment>().single().childFragmentManager

    inline fun <reified T : Fragment> FragmentManager.await(): T {
        waitUntil { fragments.any { it is T && it.view != null } }
        return fragments.filterIsInstance<T>().single()
    }
}
