package controller

import android.app.Activity
import android.webkit.WebView
import webview.CameraWebViewController

/**
 * The verification page's controller inside SelfVerifyActivity: when the page says the verification
 * is finished, the activity returns RESULT_OK to its caller.
 */
class SvWebViewController(
    private val activity: Activity,
    webView: WebView,
    docId: String,
    sessionId: String,
    url: String,
) : CameraWebViewController(activity, webView, docId, sessionId, url) {

    override fun onVerificationFinished() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
