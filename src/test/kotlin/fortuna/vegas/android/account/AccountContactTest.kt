/*
 * Drives the account and contact screens of the container activity for a logged-in player against
 * the test backend. Each test logs in, opens the container by a deep link, waits for the screen
 * fragment's view and binds it. Changes to the backend's user record reach the screen through the
 * refresh button or the form's prefilled fields. The contact helper returns the screens' fragment
 * manager with the form, so tests can await dialogs, and sent mail is read back from the backend's
 * mail list.
 */
package fortuna.vegas.android.account

import app.account.AccountFragment
import app.contact.ContactFormFragment
import app.contact.ContactFragment
import app.extensions.ErrorDialogFragment
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import app.ui.binding.ContactFormBinding
import app.ui.binding.ContactFragmentBinding
import app.ui.binding.FragmentAccountBinding
import currency.Repository
import fortuna.vegas.android.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The account screen's balance and the contact form, for a logged-in player. */
@RunWith(RobolectricTestRunner::class)
class AccountContactTest : Backed() {

    /**
     * The user is looked up again in backend state on every access; the !! fails the test if the
     * seeded user is absent.
     */
    private val jana get() = backend.state.user("jana")!!

    @Test
    fun balanceRefreshedAndHidden() {
        logIn("jana", "Heslo1234")
        val activity = container("account")
        val screen = FragmentAccountBinding.bind(activity.screens.await<AccountFragment>().requireView())
        val money = koin.get<Repository>()
        // The expected text is built with the Repository's own formatting, so the check holds
        // whatever currency format is in use.
        waitUntil { screen.moneyAmount.text == money.formatAmount(120.5) }

        // The balance changes only on the backend. The refresh tap must then show 150.0 and raise
        // the refreshed toast.
        jana.balance = 150.0
        screen.refreshButton.performClick()
        waitUntil { screen.moneyAmount.text == money.formatAmount(150.0) }
        assertEquals(TranslationManager.getTranslation("client.balance.refreshed"), ShadowToast.getTextOfLatestToast())

        // Checking the switch must mask the amount at once, with no wait, and persist the choice
        // in UserDataPrefs.
        screen.hideBalanceSwitch.isChecked = true
        assertEquals(activity.getString(R.string.password_hidden), screen.moneyAmount.text)
        assertTrue(koin.get<UserDataPrefs>().hideBalance)
    }

    private fun contactForm(): Pair<androidx.fragment.app.FragmentManager, ContactFormBinding> {
        logIn("jana", "Heslo1234")
        val screens = container("contact").screens
        ContactFragmentBinding.bind(screens.await<ContactFragment>().requireView()).contactForm.performClick()
        val form = ContactFormBinding.bind(screens.await<ContactFormFragment>().requireView())
        // The form counts as ready once the name field holds the player's first name, so tests
        // only type after the player's data has arrived.
        waitUntil { form.name.text.toString() == jana.firstname }
        return screens to form
    }

    @Test
    fun contactFormSent() {
        val (screens, form) = contactForm()
        form.message.setText("Hello")
        form.submitButton.performClick()
        // Awaiting the dialog marks that the send has finished before the backend's mail list is
        // read.
        screens.await<ErrorDialogFragment>()
        assertEquals(
            mapOf("firstName" to "Jana", "surName" to "Kovacova", "userName" to "Jana", "email" to "jana@mail.example",
                "topic" to form.contactSpinner.selectedItem.toString(), "message" to "Hello"),
            backend.state.mails.single().filterKeys { it !in setOf("osVersion", "appVersion", "phoneVersion") }
        )
    }

    @Test
    fun emptyFieldRefused() {
        val (_, form) = contactForm()
        // Submitting with an empty message must set the message field's error and send no mail.
        form.submitButton.performClick()
        assertEquals(TranslationManager.getTranslation("contact.error.empty"), form.message.error)
        assertTrue(backend.state.mails.isEmpty())
    }
}
