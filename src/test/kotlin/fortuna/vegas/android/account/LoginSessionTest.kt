/*
 * Exercises the login screen against the test backend and what follows a session. It covers
 * refused submissions, a player message that halts the login, a successful login, and the
 * keep-alive and logout on the account screen. Login tests type into the container's login
 * fragment, and outcomes are read from dialog tags, UserDataPrefs and the backend's session map.
 * Keep-alive tests backdate a session's last activity by 60 seconds and wait for the app to
 * refresh it, once on the default path and once with the new API gateway turned on in the config.
 */
package fortuna.vegas.android.account

import app.account.AccountFragment
import app.config.AppConfig
import app.dialog.MessageDialogFragment
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import app.ui.binding.FragmentAccountBinding
import app.ui.binding.FragmentLoginBinding
import kotlinx.coroutines.runBlocking
import login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login screen against the backend, then the session's keep-alive and logout. */
@RunWith(RobolectricTestRunner::class)
class LoginSessionTest : Backed() {

    private val activity by lazy { container("login") }
    /**
     * The binding is lazy and kept, so the assertions read the same views that submit filled.
     */
    private val login by lazy { FragmentLoginBinding.bind(activity.screens.await<LoginFragment>().requireView()) }

    private fun submit(username: String, password: String) {
        login.loginUsername.setText(username)
        login.loginPassword.setText(password)
        login.loginButton.performClick()
    }

    @Test
    fun emptyFieldsAreRefused() {
        submit("", "")
        assertEquals(TranslationManager.getTranslation("login.empty.username"), login.loginUsernameTextInputLayout.error)
        assertEquals(TranslationManager.getTranslation("login.empty.password"), login.loginPasswordTextInputLayout.error)
        // The empty fields are refused without any session being created on the backend.
        assertTrue(backend.state.sessions.isEmpty())
    }

    @Test
    fun wrongCredentialsAreRefused() {
        submit("jana", "wrong")
        // The dialog class alone does not tell which message appeared. The "credentials" tag marks
        // the wrong-credentials case, as "player_message" does in the next test.
        activity.screens.await<MessageDialogFragment>()
        assertTrue(activity.screens.findFragmentByTag("credentials") is MessageDialogFragment)
        assertTrue(backend.state.sessions.isEmpty())
    }

    @Test
    fun playerMessageStopsLogin() {
        submit("milan.d", "Milan1234")
        activity.screens.await<MessageDialogFragment>()
        assertTrue(activity.screens.findFragmentByTag("player_message") is MessageDialogFragment)
        // The player message must neither mark the player as logged in nor close the login screen.
        assertFalse(koin.get<UserDataPrefs>().isLoggedPrefs || activity.isFinishing)
        assertTrue(backend.state.sessions.isEmpty())
    }

    @Test
    fun rightCredentialsLogIn() {
        submit("jana", "Heslo1234")
        waitUntil { activity.isFinishing }
        assertEquals(3, shadowOf(activity).resultCode)
        assertTrue(koin.get<UserDataPrefs>().isLoggedPrefs)
        // Exactly one backend session must exist, and it must belong to the submitted user.
        assertEquals("jana", backend.state.sessions.values.single().user.username)
    }

    @Test
    fun keepAliveThenLogout() {
        logIn("jana", "Heslo1234")
        val session = backend.state.sessions.values.single()
        // Backdating by a minute makes a keep-alive call visible: the wait passes only once the
        // backend records newer activity.
        session.lastActivity = System.currentTimeMillis() - 60_000
        val account = container("account")
        val screen = FragmentAccountBinding.bind(account.screens.await<AccountFragment>().requireView())
        waitUntil { System.currentTimeMillis() - session.lastActivity < 60_000 }

        screen.logoutButton.performClick()
        // Logout must both delete the backend session and finish the account activity.
        waitUntil { backend.state.sessions.isEmpty() && account.isFinishing }
    }

    @Test
    fun keepAliveThroughTheNewApiGateway() {
        // The config flag is set on the backend and AppConfig is refreshed before logging in, so
        // the app reads the flag before the session begins.
        backend.state.config.addProperty("useNewApiGateway", true)
        runBlocking { koin.get<AppConfig>().refresh {} }
        logIn("jana", "Heslo1234")
        val session = backend.state.sessions.values.single()
        session.lastActivity = System.currentTimeMillis() - 60_000
        // the player has just touched the screen
        koin.get<UserDataPrefs>().setMillisFromLastAction()

        // Opening the account screen must bring a keep-alive through the gateway path to the
        // backend within the wait.
        container("account")
        waitUntil { System.currentTimeMillis() - session.lastActivity < 60_000 }
    }
}
