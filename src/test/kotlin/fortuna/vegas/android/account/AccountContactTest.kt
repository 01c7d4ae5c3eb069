package fortuna.vegas.android.account

import app.account.AccountViewModel
import app.contact.ContactFormViewModel
import app.contact.ContactResult
import app.extensions.UiEvent
import login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 17 and 18: the account screen's balance and the contact form, for a logged-in player. */
@RunWith(RobolectricTestRunner::class)
class AccountContactTest : Backed() {

    private val jana get() = backend.state.user("jana")!!

    private fun logIn() {
        val viewModel = koin.get<LoginViewModel>()
        val events = viewModel.loginState.collect()
        viewModel.attemptLogin(false, "jana", "Heslo1234")
        waitUntil { UiEvent.Cancelled in events }
    }

    @Test
    fun balanceShownAndRefreshed() {
        logIn()
        val account = koin.get<AccountViewModel>()
        assertEquals(120.5, account.currentClient.value!!.balance, 0.0)
        jana.balance = 150.0
        account.refreshClient(null)
        waitUntil { account.currentClient.value!!.balance == 150.0 }
    }

    @Test
    fun contactFormSent() {
        logIn()
        val form = koin.get<ContactFormViewModel>()
        form.submitForm("Jana", "Kovacova", "Jana", "jana@mail.example", "Account", "Hello")
        waitUntil { form.submitResult.value != null }
        assertEquals(ContactResult.Sent, form.submitResult.value)
        assertEquals(
            mapOf("firstName" to "Jana", "surName" to "Kovacova", "userName" to "Jana",
                "email" to "jana@mail.example", "topic" to "Account", "message" to "Hello"),
            backend.state.mails.single().filterKeys { it !in setOf("osVersion", "appVersion", "phoneVersion") }
        )
    }

    @Test
    fun emptyFieldRefused() {
        logIn()
        val form = koin.get<ContactFormViewModel>()
        form.submitForm("Jana", "Kovacova", "Jana", "jana@mail.example", "Account", "")
        waitUntil { form.submitResult.value != null }
        assertTrue(form.submitResult.value is ContactResult.ContactFailed)
        assertTrue(backend.state.mails.isEmpty())
    }
}
