/*
 * A WebView that configures itself per page type, keeps a shared stack of pop-up windows and sends
 * PDF links to an external viewer. The constructors configure it once with no page type. initWith
 * then stores the activity, stack listener, page type and back URLs and configures it again, and
 * only at that point do the chat and PLAYGAME settings take effect. When a page opens a window, a
 * child VegasWebView is created that shares the parent's childWebViews list, and every push or pop
 * reports that list to the WebViewStackListener. File uploads happen in two steps:
 * onShowFileChooser keeps the callback, and handleFileChooserResult answers it later.
 */
package fortuna.vegas.android.presentation.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.webkit.WebViewAssetLoader
import app.extensions.createWebView
import app.extensions.extractName
import app.extensions.isSameDomain
import app.net.auth.CookieJarImpl
import app.translations.TranslationManager
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.ActionType
import log.repository.LogRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VegasWebView : WebView, LifecycleOwner, KoinComponent {

    /**
     * Both dependencies come lazily from Koin and are resolved on the first read of value.
     */
    private val cookieManager: Lazy<CookieJarImpl> = inject()
    private val logger: Lazy<LogRepository> = inject()
    /**
     * Driven only by window attach and detach below: RESUMED while attached, DESTROYED after
     * detach.
     */
    protected val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    private var activity: Activity? = null
    private var listener: WebViewStackListener? = null
    private var assetLoader: WebViewAssetLoader? = null
    private var pageType: String? = null
    /**
     * Holds this view plus any children opened from it. Children receive the parent's list object,
     * so an addition made through any of them is seen by all.
     */
    private var childWebViews: MutableList<VegasWebView> = mutableListOf()
    /**
     * Set by initWith. A child's link handler reads its parent's list when checking for back URLs.
     */
    private var backUrls: List<String> = emptyList()
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others; work runs on the
     * Default dispatcher.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Set by onShowFileChooser and cleared once handleFileChooserResult passes it the chosen URIs.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    var companion: Companion = Companion

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    override fun getLifecycle(): LifecycleRegistry {
        return lifecycleRegistry
    }

    /**
     * The chat-minimise script is queued before super.destroy tears the WebView down.
     */
    override fun destroy() {
        minimizeChat()
        super.destroy()
    }

    /**
     * For chat pages the chat is minimised first; then the current stack is reported so the
     * listener can pop.
     */
    fun handleBack() {
        minimizeChat()
        listener?.onWebViewPopped(childWebViews)
    }

    /**
     * Called from onCreateWindow. Builds a full-size child, hands it to the WebView through the
     * WebViewTransport in resultMsg and sends the message, then adds the child to the shared stack
     * and reports a push. Messages whose obj is not a transport are ignored.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun openNewWindow(resultMsg: Message?) {
        resultMsg ?: return
        val transport = resultMsg.obj
        if (transport is WebViewTransport) {
            context?.let {
                // The child's constructor configures it while its page type and listener are still
                // null, so it takes the default branch. The page type and listener copied next are
                // read only later, when its callbacks fire.
                with(VegasWebView(it)) {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    pageType = this@VegasWebView.pageType
                    listener = this@VegasWebView.listener
                    transport.webView = this
                    resultMsg.sendToTarget()
                    // Swaps the child's own list, which already holds the child from its
                    // constructor, for the parent's list before adding the child to it.
                    childWebViews = this@VegasWebView.childWebViews
                    childWebViews.add(this)
                    this@VegasWebView.listener?.onWebViewPushed(childWebViews)
                    // Replaces the client from the child's own configuration. This one logs each
                    // URL, opens PDFs and pops on back URLs, and has no asset interception or SSL
                    // dialog.
                    webViewClient =
                        object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                url: String?,
                            ): Boolean {
                                url?.let {
                                    this@VegasWebView.logger.value.insertLog(ActionType.REDIRECT.value, it)
                                }
                                val shouldOpenPDF = url?.endsWith(".pdf", ignoreCase = true) == true
                                // Empty back URLs are skipped, so with back URLs ["", X] only a
                                // same-domain match against X counts.
                                val isBackUrl =
                                    this@VegasWebView.backUrls.any {
                                        it.isNotEmpty() && url.isSameDomain(it)
                                    }
                                // Returning true stops the child from loading the URL, and false
                                // lets it load normally. A PDF pops the stack before the viewer
                                // opens, because openPdfViewer is called with false.
                                return if (shouldOpenPDF) {
                                    this@VegasWebView.openPdfViewer(url, false)
                                    true
                                } else if (isBackUrl) {
                                    this@VegasWebView.listener?.onWebViewPopped(this@VegasWebView.childWebViews)
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                }
            }
        }
    }

    fun handleFileChooserResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        // Only request code 10000 is handled, and only while a callback is waiting.
        if (requestCode == 10000 && uploadMessage != null) {
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val dataString = intent.dataString
                val clipData: ClipData? = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        clipData.getItemAt(i).uri
                    }
                }
                // When the intent carries both, the single URI from dataString replaces the clip
                // list. Example: two clip items plus a dataString give one URI.
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            // A cancelled or failed pick passes null. The callback is then dropped, so it is
            // answered once.
            uploadMessage?.onReceiveValue(results)
            uploadMessage = null
        }
    }

    fun initWith(
        activity: Activity,
        listener: WebViewStackListener,
        pageType: String?,
        backUrl: List<String>,
    ) {
        // Must follow construction. configureWebView reruns with the new page type, and its
        // containment check keeps this view from being added to the stack twice.
        this.activity = activity
        this.listener = listener
        this.pageType = pageType
        this.backUrls = backUrl
        configureWebView()
    }

    /** The form the game screen calls initWith in. */
    fun setup(activity: Activity, listener: WebViewStackListener, pageType: String?, backUrl: List<String>) =
        initWith(activity, listener, pageType, backUrl)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Runs from both constructors, before initWith can set a page type, so this first
     * configuration always takes the default branch.
     */
    private fun setup(context: Context) {
        configureWebView()
    }

    private fun minimizeChat() {
        // Runs only for pages set up as chat; the script's result goes to an empty handler.
        if (pageType == "vegas_chat") {
            evaluateJavascript("Communication.API.chat.minimize();") { s -> onJavascriptResult(s) }
        }
    }

    private fun onJavascriptResult(s: String) {}

    /**
     * With popWebView false, the stack is popped first, as for links in a child. With true, the
     * stack is left as it is, as for links from onCreateWindow. The file name is taken from the
     * URI.
     */
    private fun openPdfViewer(uri: String?, popWebView: Boolean) {
        if (!popWebView) {
            listener?.onWebViewPopped(childWebViews)
        }
        val name = uri?.extractName()
        val intent = PdfViewerActivity.launchPdfFromUrl(context, uri, name, saveTo.ASK_EVERYTIME, false)
        context.startActivity(intent)
    }

    private fun configureWebView() {
        // Serves /assets/ paths from the app's assets; the loader is rebuilt on every
        // configuration.
        context?.let {
            assetLoader = WebViewAssetLoader.Builder()
                .addPathHandler(
                    "/assets/",
                    WebViewAssetLoader.AssetsPathHandler(it),
                )
                .build()
        }
        // The chat settings below are applied to the object that createWebView returns.
        val webView = createWebView()
        // Chat pages get JavaScript, multiple windows, always-allowed mixed content, no cache and
        // universal file-URL access.
        if (pageType == "vegas_chat") {
            with(webView.settings) {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = false
                setSupportZoom(false)
                builtInZoomControls = true
                setSupportMultipleWindows(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                defaultFontSize = 12
                allowContentAccess = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowUniversalAccessFromFileURLs = true
            }
            // An initial scale of 0 leaves the initial scaling to the WebView's default.
            webView.setInitialScale(0)
        } else if (pageType == "PLAYGAME") {
            // Game pages allow third-party cookies through the shared cookie jar. Like the default
            // branch, they get full-size layout params only if none are set.
            cookieManager.value.allowThirdPartyCookies(this)
            webView.layoutParams = webView.layoutParams ?:
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
        } else {
            webView.layoutParams = webView.layoutParams ?:
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
        }
        // Assigned on every configuration. The callbacks read listener and childWebViews when they
        // fire, so values set later by initWith or openNewWindow are the ones used.
        webChromeClient =
            object : WebChromeClient() {
                override fun onCloseWindow(view: WebView?) {
                    super.onCloseWindow(view)
                    listener?.onWebViewPopped(childWebViews)
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    logger.value.insertLog(ActionType.JAVA.value, consoleMessage.message())
                    // Returning true marks each console message as handled once it is logged.
                    return true
                }

                override fun onCreateWindow(
                    webView: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?,
                ): Boolean {
                    // The hit-test extra holds the link target when the window comes from a link.
                    // A PDF link opens in the viewer without popping and no child window is made;
                    // anything else goes to openNewWindow.
                    val href = webView?.hitTestResult?.extra
                    if (href != null && href.endsWith(".pdf", ignoreCase = true)) {
                        openPdfViewer(href, true)
                    } else {
                        openNewWindow(resultMsg)
                    }
                    return true
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    // Only a listener that is a Fragment or an Activity is acted on; with any
                    // other listener, or none, the method returns without touching the request.
                    val baseFragment = listener
                    val cameraPermission = Manifest.permission.CAMERA
                    baseFragment?.let { host ->
                        when (host) {
                            is Fragment -> {
                                if (ContextCompat.checkSelfPermission(
                                        host.requireContext(),
                                        cameraPermission,
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    // When camera permission is already held, every resource in
                                    // the request is granted, not only the camera.
                                    request.grant(request.resources)
                                    return
                                } else {
                                    // Without the permission, the system request is made and the
                                    // code falls through to stopLoading; the web request is
                                    // neither granted nor denied here.
                                    host.requestPermissions(arrayOf(cameraPermission), 124001)
                                }
                            }
                            is Activity -> {
                                if (ContextCompat.checkSelfPermission(
                                        host,
                                        cameraPermission,
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    request.grant(request.resources)
                                    return
                                } else {
                                    host.requestPermissions(arrayOf(cameraPermission), 124001)
                                }
                            }
                            else -> return
                        }
                        stopLoading()
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?,
                ): Boolean {
                    // Returning true takes over the chooser; handleFileChooserResult answers the
                    // stored callback later.
                    uploadMessage = filePathCallback
                    listener?.onWebViewCleared()
                    return true
                }
            }
        webViewClient =
            object : WebViewClient() {
                // Defers to the default behaviour, so this view loads every URL itself.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest,
                ): Boolean {
                    return super.shouldOverrideUrlLoading(view, request)
                }

                // Tells the user of the certificate error; the page is not loaded, whichever button is tapped
                override fun onReceivedSslError(
                    webView: WebView?,
                    sslErrorHandler: SslErrorHandler?,
                    sslError: SslError?,
                ) {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(TranslationManager.getTranslation("ssl.error"))
                    builder.setPositiveButton(
                        TranslationManager.getTranslation("ssl.continue"),
                    ) { dialog, _ ->
                        sslErrorHandler?.cancel()
                        dialog.cancel()
                    }
                    builder.setNegativeButton(
                        TranslationManager.getTranslation("ssl.cancel"),
                    ) { dialog, _ ->
                        sslErrorHandler?.cancel()
                        dialog.cancel()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }

                // Answers /assets/ requests from the asset loader. Other URLs, or a loader that
                // was never built, give null, and the WebView then loads them normally.
                override fun shouldInterceptRequest(
                    view: WebView,
                    webResourceRequest: WebResourceRequest,
                ): WebResourceResponse? = assetLoader?.shouldInterceptRequest(webResourceRequest.url)
            }
        // Stops a repeat configuration from adding this view to the stack again.
        val containedWebView = childWebViews.find { it == this }
        if (containedWebView == null) {
            childWebViews.add(this)
        }
    }

    companion object
}
