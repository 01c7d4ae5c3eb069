/*
 * Exposes closeView, depositSend and portalMessage to JavaScript in a WebView and forwards each
 * call to the current BridgeListener. When no listener is set, the calls do nothing.
 */
package app.extensions

import android.webkit.JavascriptInterface

class JavascriptBridge(
    var listener: BridgeListener? = null
) {
    @JavascriptInterface
    fun closeView() {
        listener?.onCloseView()
    }

    @JavascriptInterface
    fun depositSend(amount: Double) {
        listener?.onDepositSend(amount)
    }

    @JavascriptInterface
    fun portalMessage(message: String?) {
        listener?.onPortalMessage(message)
    }

    interface BridgeListener {
        fun onDepositSend(depositAmount: Double)
        fun onPortalMessage(message: String?)
        fun onCloseView()
    }
}
