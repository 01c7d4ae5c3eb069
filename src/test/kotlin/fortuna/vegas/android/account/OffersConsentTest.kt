package fortuna.vegas.android.account

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bonus.BonusActionListener
import app.bonus.BonusDialogFragment
import app.bonus.BonusMessagesViewModel
import app.bonus.BonusUiState
import app.extensions.UiEvent
import app.ui.binding.BonusDialogBinding
import app.ui.binding.BonusItemBinding
import app.ui.binding.GdprDialogBinding
import gdpr.GdprDialog
import login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 19 and 20: the bonus offers popup and the consent dialog, for a logged-in player. */
@RunWith(RobolectricTestRunner::class)
class OffersConsentTest : Backed() {

    /** The bonus dialog's host: the main screen implements BonusActionListener the same way. */
    class Host : AppCompatActivity(), BonusActionListener {
        override fun openUrl(url: String) {}
    }

    private val activity by lazy { Robolectric.buildActivity(Host::class.java).setup().get() }
    private val jana get() = backend.state.user("jana")!!

    private fun logIn() {
        val viewModel = koin.get<LoginViewModel>()
        val events = viewModel.loginState.collect()
        viewModel.attemptLogin(false, "jana", "Heslo1234")
        waitUntil { UiEvent.Cancelled in events }
    }

    private fun bonusDialog(): BonusDialogFragment {
        val offers = koin.get<BonusMessagesViewModel>()
        val events = offers.bonusEvents.collect()
        offers.fetchBonusMessages()
        waitUntil { events.isNotEmpty() }
        val items = (events.single() as BonusUiState.NavigateToBonusDialog).items
        val dialog = BonusDialogFragment.newInstance(items.filter { it.actionShowDialog != null })
        dialog.show(activity.supportFragmentManager, "bonusDialog")
        waitUntil { dialog.view != null }
        return dialog
    }

    private fun BonusDialogFragment.card(): BonusItemBinding {
        val list: RecyclerView = BonusDialogBinding.bind(requireView()).bonusesRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return BonusItemBinding.bind(list.getChildAt(0))
    }

    @Test
    fun bonusAcceptedThenOneDeclined() {
        logIn()
        val dialog = bonusDialog()

        dialog.card().acceptButton.performClick()
        waitUntil { jana.messages.none { it.id == "bonus-welcome-10" } }
        assertEquals(20.0, jana.bonus, 0.0)
        assertTrue(dialog.isAdded)

        dialog.card().declineButton.performClick()
        waitUntil { !dialog.isAdded }
        assertEquals(20.0, jana.bonus, 0.0)
        assertTrue(jana.messages.none { it.type == "BONUS" })
    }

    private fun consentDialog(): GdprDialogBinding {
        jana.consentStatus = "PENDING"
        logIn()
        val dialog = GdprDialog.newInstance("content", jana.clientID, jana.nickname)
        dialog.show(activity.supportFragmentManager, "consent")
        waitUntil { dialog.view != null }
        return GdprDialogBinding.bind(dialog.requireView())
    }

    @Test
    fun consentAgreed() {
        consentDialog().btnAccept.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("consent") == null }
        assertEquals("AGREED", jana.consentStatus)
    }

    @Test
    fun consentPostponedOrDeclined() {
        consentDialog().btnClose.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("consent") == null }
        assertEquals("PENDING", jana.consentStatus)

        val dialog = GdprDialog.newInstance("content", jana.clientID, jana.nickname)
        dialog.show(activity.supportFragmentManager, "consent")
        waitUntil { dialog.view != null }
        GdprDialogBinding.bind(dialog.requireView()).apply { gdprCheckbox.isChecked = true }.btnClose.performClick()
        waitUntil { jana.consentStatus == "DECLINED" }
        assertFalse(dialog.isAdded)
    }
}
