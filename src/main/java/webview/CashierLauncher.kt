package webview

import android.app.Activity
import android.content.Intent
import pl.sylano.identtwebviewsdk.ui.activities.self_verify.SelfVerifyActivity

/**
 * Opens the identity verification page for an uploaded document session. The result comes back to
 * the activity under requestCode.
 */
object CashierLauncher {

    fun launch(activity: Activity, sessionId: String, docId: String, url: String, requestCode: Int) {
        val intent = Intent(activity, SelfVerifyActivity::class.java)
            .putExtra("sessionid", sessionId)
            .putExtra("docid", docId)
            .putExtra("url", url)
        activity.startActivityForResult(intent, requestCode)
    }
}
