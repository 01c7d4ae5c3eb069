package webview

/**
 * A page to open in a web view; a mandatory page cannot be closed until it is done.
 */
data class WebViewData(val url: String, val isMandatory: Boolean)
