/*
 * Checks the main screen's bonus offers dialog and consent dialog for a logged-in player. Tests
 * log in, build MainActivity and wait for BonusDialogFragment or GdprDialog in the activity's
 * fragment manager. Decisions are made on the first card of the offers list and confirmed through
 * the backend user's messages, bonus and consent status. The card helper measures and lays out the
 * list itself, so a first child exists to bind.
 */
package fortuna.vegas.android.account

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.bonus.BonusDialogFragment
import app.ui.binding.BonusDialogBinding
import app.ui.binding.BonusItemBinding
import app.ui.binding.GdprDialogBinding
import fortuna.vegas.android.presentation.main.MainActivity
import gdpr.GdprDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.ChatSession

/** The main screen offers a logged-in player's bonuses and asks for consent. */
@RunWith(RobolectricTestRunner::class)
class OffersConsentTest : Backed() {

    /**
     * The user is looked up again in backend state on every access, so it reflects the app's
     * changes.
     */
    private val jana get() = backend.state.user("jana")!!

    private fun mainScreen(): MainActivity {
        logIn("jana", "Heslo1234")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Each decision removes its card, so child 0 is always the next pending offer. The 1080 by
     * 1920 layout box only has to hold the first card.
     */
    private fun BonusDialogFragment.firstCard(): BonusItemBinding {
        val cards: RecyclerView = BonusDialogBinding.bind(requireView()).bonusesRecyclerView
        cards.measure(0, 0)
        cards.layout(0, 0, 1080, 1920)
        return BonusItemBinding.bind(cards.getChildAt(0))
    }

    @Test
    fun bonusAcceptedAndOneDeclined() {
        // The offers dialog lives in MainActivity's own fragment manager, not in a container's
        // screens manager.
        val offers = mainScreen().supportFragmentManager.await<BonusDialogFragment>()

        // Accepting the first offer must remove its message and bring the bonus to 20.0. Declining
        // the next must remove that message and leave the bonus at 20.0.
        offers.firstCard().acceptButton.performClick()
        waitUntil { jana.messages.none { it.id == "bonus-welcome-10" } }
        assertEquals(20.0, jana.bonus, 0.0)

        offers.firstCard().declineButton.performClick()
        waitUntil { jana.messages.none { it.id == "bonus-spins-20" } }
        assertEquals(20.0, jana.bonus, 0.0)

        // Accepting the last card empties the messages and must close the dialog.
        offers.firstCard().acceptButton.performClick()
        waitUntil { jana.messages.isEmpty() && !offers.isAdded }
    }

    @Test
    fun offersStayWhenTheScreenIsTurned() {
        logIn("jana", "Heslo1234")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().supportFragmentManager.await<BonusDialogFragment>()

        // recreate turns the screen; the offers dialog must come back and still send the decision
        // to the backend.
        val offers = screen.recreate().get().supportFragmentManager.await<BonusDialogFragment>()
        offers.firstCard().acceptButton.performClick()
        waitUntil { jana.messages.none { it.id == "bonus-welcome-10" } }
    }

    @Test
    fun offersCloseWhenTheServerRefusesTheLastDecision() {
        val offers = mainScreen().supportFragmentManager.await<BonusDialogFragment>()
        // decided meanwhile on another device
        jana.messages.clear()

        // One decline is sent per card shown, while the backend no longer holds any of the
        // messages. The dialog must still close after the last refusal.
        repeat(BonusDialogBinding.bind(offers.requireView()).bonusesRecyclerView.adapter!!.itemCount) {
            offers.firstCard().declineButton.performClick()
        }
        waitUntil { !offers.isAdded }
    }

    private fun consent(): Pair<MainActivity, GdprDialogBinding> {
        // A PENDING consent status before login makes the main screen ask for consent.
        jana.consentStatus = "PENDING"
        val main = mainScreen()
        return main to GdprDialogBinding.bind(main.supportFragmentManager.await<GdprDialog>().requireView())
    }

    @Test
    fun consentAgreed() {
        jana.nickname = "Janka"
        val (main, dialog) = consent()
        dialog.btnAccept.performClick()
        // The test waits for both conditions: AGREED stored on the backend and the dialog removed.
        waitUntil { jana.consentStatus == "AGREED" && main.supportFragmentManager.fragments.none { it is GdprDialog } }
    }

    @Test
    fun consentPostponedIsAskedAgain() {
        val (main, dialog) = consent()
        dialog.btnClose.performClick()
        // Closing the dialog postpones consent in the backend session. Refreshing the client
        // status right away must not bring the dialog back.
        waitUntil { backend.state.sessions.values.single().consentPostponed }
        runBlocking { koin.get<ChatSession>().refreshClientStatus() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is GdprDialog })

        // A fresh login must ask again, and the status stays PENDING.
        logIn("jana", "Heslo1234")
        main.supportFragmentManager.await<GdprDialog>()
        assertEquals("PENDING", jana.consentStatus)
    }
}
