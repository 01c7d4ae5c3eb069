/*
 * Reports the page stack after each push and each pop, and reports when it is cleared.
 */
package fortuna.vegas.android.presentation.webview

interface WebViewStackListener {
    fun onWebViewPushed(webViewStack: List<VegasWebView>)
    fun onWebViewPopped(webViewStack: List<VegasWebView>)
    fun onWebViewCleared()
}
