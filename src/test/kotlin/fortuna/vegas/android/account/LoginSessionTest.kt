package fortuna.vegas.android.account

import app.account.AccountViewModel
import app.extensions.UiEvent
import app.prefs.UserDataPrefs
import login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.ChatSession

/** Jobs 12 and 13: login against the backend, then the session's keep-alive and logout. */
@RunWith(RobolectricTestRunner::class)
class LoginSessionTest : Backed() {

    private fun login(username: String, password: String): Pair<LoginViewModel, List<UiEvent>> {
        val viewModel = koin.get<LoginViewModel>()
        val events = viewModel.loginState.collect()
        viewModel.attemptLogin(false, username, password)
        waitUntil { events.size > 1 }
        return viewModel to events
    }

    @Test
    fun wrongCredentialsAreRefused() {
        val (_, events) = login("jana", "wrong")
        assertEquals(listOf(UiEvent.Empty, UiEvent.Retry), events)
        assertTrue(backend.state.sessions.isEmpty())
    }

    @Test
    fun rightCredentialsLogIn() {
        val (_, events) = login("jana", "Heslo1234")
        assertEquals(listOf(UiEvent.Empty, UiEvent.Cancelled), events)
        assertTrue(koin.get<UserDataPrefs>().isLoggedPrefs)
        assertEquals(120.5, koin.get<ChatSession>().observeState().value!!.balance, 0.0)
    }

    @Test
    fun keepAliveHoldsTheSessionUntilItEndsThenLogsOut() {
        login("jana", "Heslo1234")
        val account = koin.get<AccountViewModel>()
        var expired = false
        val callback = object : ChatSession.KeepAliveCallback {
            override suspend fun sessionExpired() { expired = true }
        }
        val session = backend.state.sessions.values.single()
        session.lastActivity = 0
        backend.state.sessionTimeoutMillis = Long.MAX_VALUE
        account.refreshClient(callback)
        waitUntil { session.lastActivity > 0 }
        assertTrue(!expired)

        backend.state.endSession(session)
        account.refreshClient(callback)
        waitUntil { expired }

        account.logout()
        waitUntil { account.currentClient.value == null }
        assertTrue(backend.state.sessions.isEmpty())
    }
}
