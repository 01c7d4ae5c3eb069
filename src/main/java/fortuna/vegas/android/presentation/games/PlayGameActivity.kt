/*
 * Hosts a game page in a web view and decides where its navigations may go. onCreate reads the
 * launch URL from the "url_param" extra, derives the home host from appConfig.rgBackUrl and the
 * allowed hosts from lobbyUrls, and only then calls setupWebView, because initCashier and the URL
 * filter read those fields. The installed client sends the home host back through history, closes
 * the activity on an allowed domain, and lets every other URL load. Touch, back, activity results
 * and layout changes are routed through inherited helpers using binding's root and web view.
 * onDestroy tears the web view down and logs the exit.
 */
package fortuna.vegas.android.presentation.games

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsTracker
import app.bonus.BonusMessagesViewModel
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.extensions.isSameDomain
import app.extensions.stripPathSuffix
import app.launch.RedirectActivity
import app.prefs.LogPrefs
import app.ui.binding.PlayGameActivityBinding
import com.nuvei.cashier.CashierHelper
import logging.ActionType
import fortuna.vegas.android.presentation.webview.VegasWebView
import fortuna.vegas.android.presentation.webview.WebViewCallbacks
import fortuna.vegas.android.presentation.webview.WebViewStackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.repository.LogRepository
import org.koin.android.ext.android.inject
import popup.PopupHost
import popup.PopupView
import session.ChatSession

class PlayGameActivity : RedirectActivity(), WebViewStackListener, WebViewCallbacks, PopupHost {

    companion object;

    /**
     * Reads the lateinit binding, so it only works after onCreate has run.
     */
    override fun onWebViewPushed(webViews: List<VegasWebView>) {
        attachWebViews(binding.root, webViews)
    }

    private lateinit var binding: PlayGameActivityBinding

    /**
     * Dismissed in onStop and refreshed after each configuration change; null means no popup.
     */
    var lifecycleCallback: PopupView? = null

    private var launchUrl: String? = null
    private var currentHost: String? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the others; children run on the main
     * thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var allowedHosts: List<String> = emptyList()

    private val gameService: ChatSession by inject()
    private val appConfig: AppConfig by inject()
    private val gameBridge: LogRepository by inject()
    private val touchHandler: LogPrefs by inject()
    private val webViewManager: BonusMessagesViewModel by inject()

    override fun handleUrl(view: WebView?, url: String?): Boolean =
        super<WebViewCallbacks>.handleUrl(view, url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PlayGameActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Without the extra, launchUrl stays null, so setupWebView loads nothing and logs no
        // launch event.
        intent?.extras?.getString("url_param")?.also { launchUrl = it }

        // Both values are stripped the same way so the equality test in shouldOverrideUrlLoading
        // compares like with like.
        currentHost = appConfig.rgBackUrl?.stripPathSuffix()
        // A null lobbyUrls gives an empty list, so no URL counts as allowed.
        allowedHosts = appConfig.lobbyUrls?.map { it.url.stripPathSuffix() }.orEmpty()

        setupWebView()
    }

    override fun onBackRequested(fragment: BaseChatFragment?): Boolean {
        return super<WebViewCallbacks>.onBackRequested(fragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewManager.fetchBonusMessages()
        CashierHelper.d.j()
        binding.webView.destroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The status refresh is launched on the main dispatcher and not awaited.
        scope.launch {
            gameService.refreshClientStatus()
        }

        // The close action is logged with an empty detail string.
        gameBridge.log(ActionType.CLOSE_GAME.value, "")
        AnalyticsTracker.logEvent("game_exit")
    }

    fun initCashier() {
        // Without a home host the web view is limited to the allowed hosts
        val hosts = currentHost?.let { listOf(it) } ?: allowedHosts
        binding.webView.initWith(this, this, "PLAYGAME", hosts)
        CashierHelper.d.i(binding.webView, this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Runs first; assigning webViewClient below replaces any client already set on the view.
        initCashier()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Every non-null URL is logged as a redirect, whichever branch it takes next.
                url?.also { gameBridge.log(ActionType.REDIRECT.value, it) }

                // Blank entries are skipped so they cannot match any URL.
                val isAllowed = allowedHosts.any { it.isNotEmpty() && url.isSameDomain(it) }
                // The home check is exact equality after stripping, unlike the domain match above.
                // For a URL that matches both, isHome is tested first, so it goes back instead of
                // finishing.
                val isHome = currentHost == url?.stripPathSuffix()

                // The home host navigates back; an allowed host closes the game
                return when {
                    isHome -> {
                        goBackOrFinish(view)
                        true
                    }
                    isAllowed -> {
                        finish()
                        true
                    }
                    else -> false
                }
            }
        }

        launchUrl?.also { url ->
            binding.webView.loadUrl(url)


            val params = Bundle().apply {
                putString("name", "name")
            }

            AnalyticsTracker.logEvent("casino_game_launch", params)
        }
    }

    /**
     * A null view makes the comparison false, so the activity finishes.
     */
    private fun goBackOrFinish(view: WebView?) {
        if (view?.canGoBack() == true) {
            view.goBack()
        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reattached on every start with the same LogPrefs instance used for touch handling.
        attachLayoutListener(binding.root, touchHandler)
    }

    override fun onStop() {
        super.onStop()
        lifecycleCallback?.dismiss()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val root = binding.root

        val result = onMultiTouch(
            root,
            event,
            touchHandler
        )

        // A null result from onMultiTouch means it did not consume the event, so default dispatch
        // handles it.
        return result ?: super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        // super is not called, so the web view alone decides what back does.
        binding.webView.handleBack()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The lambda is the fallback that hands results to the default handling, including request
        // 10000 from onWebViewCleared.
        dispatchActivityResult(
            requestCode,
            resultCode,
            data,
            binding.webView
        ) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onWebViewPopped(webViews: List<VegasWebView>) {
        // finish is passed as the callback to run after the views are attached.
        attachWebViewsWithCallback(binding.root, webViews) { finish() }
    }

    override fun onWebViewCleared() {
        // Opens a chooser for openable images; the pick comes back through onActivityResult with
        // request code 10000.
        val requestFile = Intent(Intent.ACTION_GET_CONTENT)
        requestFile.addCategory(Intent.CATEGORY_OPENABLE)
        requestFile.type = "image/*"
        startActivityForResult(
            Intent.createChooser(requestFile, "Image Chooser"), 10000
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself after the first layout, so the popup is updated once per
        // change, after the new layout exists.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    lifecycleCallback?.updatePopup()
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }
}
