/*
 * Runs a logged-in player through the credit-slip deposit flow inside a Robolectric
 * ContainerActivity: open the account screen, tap its deposit row, then hand a slip to the deposit
 * library's screens by barcode or by PIN. depositScreen performs that path and returns the
 * activity. Each test then polls with waitUntil until the expected title or description is shown,
 * and checks the backend's user balance and slip records. The camera grant has to be given before
 * the screen opens: with it the tests find a DepositBarcodeFragment, without it a permission
 * request that is then denied.
 */
package fortuna.vegas.android.deposit

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import app.account.AccountFragment
import app.translations.TranslationManager
import app.ui.binding.FragmentAccountBinding
import app.ui.binding.ItemAccountBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import eu.tormetor.lib.ssbt.creditslip.deposit.R
import eu.tormetor.lib.ssbt.creditslip.deposit.view.DepositBarcodeFragment
import fortuna.vegas.android.account.Backed
import fortuna.vegas.android.presentation.container.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A credit slip deposited from the account menu's scan row, by barcode or by PIN. */
@RunWith(RobolectricTestRunner::class)
class DepositTest : Backed() {

    /**
     * Read again on each access, so asserts see the balance the backend holds at that moment; the
     * !! fails the test if the backend has no such user.
     */
    private val jana get() = backend.state.user("jana")!!

    /**
     * Expected texts come from the same translation lookup the screens use, so the asserts hold
     * whatever language is loaded.
     */
    private fun text(key: String) = TranslationManager.getTranslation(key)

    /** The account screen's "DepositScan" row tapped by a logged-in player, with the camera allowed or not. */
    private fun depositScreen(camera: Boolean): ContainerActivity {
        // Granted on the application before anything opens, so the deposit screen finds the camera
        // allowed when it checks.
        if (camera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        logIn("jana", "Heslo1234")
        val activity = container("account")
        // Waits for the account fragment before binding its view; its menu rows arrive later,
        // hence the wait for children. single fails unless exactly one row carries the deposit
        // label.
        val menu = FragmentAccountBinding.bind(activity.screens.await<AccountFragment>().requireView()).accountItemsRecycler
        waitUntil { menu.childCount > 0 }
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .single { ItemAccountBinding.bind(it).itemLabel.text == text("account.deposit") }.performClick()
        return activity
    }

    /** The text of the view [id] while it is shown. */
    private fun ContainerActivity.shown(id: Int): String? = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    @Test
    fun barcodeReadDepositsTheSlip() {
        val activity = depositScreen(camera = true)
        // A local function, so each poll reads the fragment lists again; the scanner is a child
        // fragment of one of the container's screens, so it is searched one level down.
        fun scanners() = activity.screens.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DepositBarcodeFragment>()
        // Waits until exactly one scanner exists and its view is created, because the barcode view
        // is looked up inside that view.
        waitUntil { scanners().singleOrNull()?.view != null }
        val scanner = scanners().single()
        // what the scanner hands on when it reads a code
        val reader = scanner.requireView().findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).barcodeView
        // BarcodeView keeps its callback in a private field, so reflection fetches it and the test
        // calls it directly in place of the camera decoder.
        val read = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(reader) as BarcodeCallback
        // The Result carries only the text and the EAN_13 format; raw bytes, result points and the
        // source image are null.
        read.barcodeResult(BarcodeResult(Result("4006381333931", null, null, BarcodeFormat.EAN_13), null))

        // Success is judged first by the shown title, then by the backend: the new balance and the
        // slip marked as redeemed by jana.
        waitUntil { activity.shown(R.id.title) == text("ssbt.creditslip.deposit.success.title") }
        assertEquals(140.5, jana.balance, 0.001)
        assertEquals("jana", backend.state.creditSlips.first { it.barcode == "4006381333931" }.redeemedBy)
    }

    @Test
    fun withoutCameraThePinDepositsOnceAndThenIsRefused() {
        val activity = depositScreen(camera = false)
        // Without the grant the activity requests the permission; the wait lets that request
        // happen before it is read.
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Answering with a denial sends the screen onto its PIN entry path.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // Both attempts type the same slip; each waits for the PIN field to be shown, because the
        // screen switches to it after the result or the tap.
        fun depositByPin() {
            waitUntil { activity.shown(R.id.pin) != null }
            activity.findViewById<TextView>(R.id.pin).text = "B3M57Q"
            activity.findViewById<TextView>(R.id.code).text = "1390"
            activity.findViewById<TextView>(R.id.deposit).performClick()
        }
        depositByPin()
        waitUntil { activity.shown(R.id.title) == text("ssbt.creditslip.deposit.success.title") }
        assertEquals(170.5, jana.balance, 0.001)

        // "deposit again" returns to the PIN; the used slip is refused with its own text
        activity.findViewById<TextView>(R.id.deposit_again).performClick()
        // The second attempt reuses the slip that was just credited.
        depositByPin()
        // The refusal is recognised by its description text; the error title and the unchanged
        // balance of 170.5 show that nothing was credited a second time.
        waitUntil { activity.shown(R.id.description) == text("ssbt.creditslip.deposit.error.info.invalidticket") }
        assertEquals(text("ssbt.creditslip.deposit.error.title"), activity.shown(R.id.title))
        assertEquals(170.5, jana.balance, 0.001)
    }
}
