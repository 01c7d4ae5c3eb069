/*
 * Hosts the self-verification web view. onCreate reads three required intent extras, asks
 * PermissionHelper to request permissions, and hands the extras and the binding's web view to an
 * SvWebViewController. Activity results and retry requests are passed on to that controller.
 * Leaving needs two back presses within two seconds, and a permission denial or an abort ends the
 * activity with RESULT_CANCELED.
 */
package pl.sylano.identtwebviewsdk.ui.activities.self_verify

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.sylano.SylaNoUtils as PermissionHelper
import common.R
import controller.SvWebViewController
import databinding.ActivitySelfVerifyBinding

class SelfVerifyActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySelfVerifyBinding
    private val requestCode = 1004
    private var backPressedOnce = false
    private var docId = ""
    private var sessionId = ""
    private var url = ""

    private lateinit var svWebViewController: SvWebViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelfVerifyBinding.inflate(layoutInflater)

        // Each of docid, sessionid and url must be present: the !! throws NullPointerException on
        // a missing extra, before the layout is set.
        with(intent) {
            docId = getStringExtra("docid")!!
            sessionId = getStringExtra("sessionid")!!
            url = getStringExtra("url")!!
        }

        setContentView(binding.root)
        PermissionHelper.requestPermissions(this)
        // The back, result and dialog handlers all dereference this lateinit field, so none of
        // them may run before onCreate reaches here.
        svWebViewController = SvWebViewController(
            this,
            binding.webView,
            docId,
            sessionId,
            url,
        )
    }

    override fun onBackPressed() {
        // backPressedOnce is cleared 2000 ms after the first press. Presses at 0 ms and 1500 ms
        // exit; presses at 0 ms and 2500 ms only show the toast twice.
        if (backPressedOnce) {
            super.onBackPressed()
            svWebViewController.destroyWebView()
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        backPressedOnce = true
        Toast.makeText(this, getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK with non-null data reaches the controller, and only for codes it lists.
        // Any cancellation opens the retry dialog, whatever its code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode in svWebViewController.requestCodes) {
                svWebViewController.handleActivityResult(requestCode, data)
            }
        } else if (resultCode == RESULT_CANCELED) {
            showRetryDialog(requestCode)
        }
    }

    /**
     * Retry and dismissing the dialog both re-issue the request through handleRequestCode when the
     * controller lists the code; Abort ends the verification.
     */
    private fun showRetryDialog(requestCode: Int) {
        AlertDialog.Builder(this).apply {
            setIcon(android.R.drawable.ic_dialog_alert)
            setTitle(R.string.retry_title)
            setNegativeButton(R.string.retry) { dialog, _ -> onRetryClick(requestCode, dialog) }
            setPositiveButton(R.string.abort, ::abortVerification)
            setOnCancelListener { dialog -> onRequestDialogDismissed(requestCode, dialog) }
        }.show()
    }

    private fun onRequestDialogDismissed(requestCode: Int, dialog: DialogInterface) {
        if (requestCode in svWebViewController.requestCodes) {
            svWebViewController.handleRequestCode(requestCode)
        }
    }

    private fun onRetryClick(requestCode: Int, dialog: DialogInterface) {
        if (requestCode in svWebViewController.requestCodes) {
            svWebViewController.handleRequestCode(requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 0 and its first grant result are checked, and an empty array counts as
        // denied. The result is set before the dialog so that either way of closing it finishes
        // with RESULT_CANCELED.
        if (requestCode == 0 && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            setResult(RESULT_CANCELED)
            AlertDialog.Builder(this).apply {
                setTitle(R.string.permission_title)
                setMessage(R.string.permission_message)
                setOnCancelListener(::onPermissionDialogCancelled)
                setNegativeButton(R.string.permission_negative, ::onPermissionDialogNegative)
            }.create().apply {
                create()
                show()
            }
        }
    }

    private fun onPermissionDialogCancelled(dialog: DialogInterface) {
        finish()
    }

    private fun onPermissionDialogNegative(dialog: DialogInterface, which: Int) {
        finish()
    }

    private fun abortVerification(dialog: DialogInterface, which: Int) {
        setResult(RESULT_CANCELED)
        svWebViewController.destroyWebView()
        finish()
    }
}
