package webview

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * The object the verification page calls as WVAndroidShim. Each call names what the page asks for
 * and carries its JSON payload; it reaches the controller on the UI thread, since the page calls in
 * on a thread of the WebView's own.
 */
class WebViewBridge(
    private val activity: Activity,
    private val callback: (identifier: String, payloadJSON: String) -> Unit
) {

    @JavascriptInterface
    fun nativeOpenPhotoCamera(payloadJSON: String) = post("nativeOpenPhotoCamera", payloadJSON)

    @JavascriptInterface
    fun nativeOpenVideoCamera(payloadJSON: String) = post("nativeOpenVideoCamera", payloadJSON)

    @JavascriptInterface
    fun nativeOpenVideoCameraFront(payloadJSON: String) = post("nativeOpenVideoCameraFront", payloadJSON)

    @JavascriptInterface
    fun nativeVerificationFinished(payloadJSON: String) = post("nativeVerificationFinished", payloadJSON)

    @JavascriptInterface
    fun nativeVerificationFinished() = post("nativeVerificationFinished", "{}")

    private fun post(identifier: String, payloadJSON: String) {
        activity.runOnUiThread { callback(identifier, payloadJSON) }
    }
}
