/*
 * Default methods that a web view host mixes in to keep a stack of VegasWebView pages, route back
 * presses, load URLs and pass on activity results. showLastWebView pushes a page: it hides the
 * page below and attaches the top one to the root. popWebView pops a page: it destroys the top
 * page, or calls the host's goBack once only one page is left. URLs reach the view directly
 * through handleUrl and loadUrl, or through observeUrl, where each result either loads a URL or
 * steps the fragment back. The one-line functions near the end hand their arguments to these
 * methods under other names.
 */
package fortuna.vegas.android.presentation.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.result.ApiResult
import app.chat.ui.BaseChatFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nuvei.cashier.CashierHelper
import navigation.NavigationHost

interface WebViewCallbacks {

    /**
     * A null fragment returns true at once. Otherwise closeFragment steps back a child and also
     * returns true, so this method never returns false.
     */
    fun onBackRequested(fragment: BaseChatFragment?): Boolean = fragment == null || closeFragment(fragment)

    fun handleUrl(view: WebView?, url: String?): Boolean = loadUrl(view, url)

    /**
     * The list must not be empty, because last() below throws outside the try. Only the top page
     * and the one directly under it are touched.
     */
    fun showLastWebView(root: ViewGroup?, webViews: List<VegasWebView>) {
        try {
            if (webViews.size > 1) {
                webViews[webViews.size - 2].visibility = View.GONE
            }
        } catch (ex: Exception) {
        }

        webViews.last().visibility = View.VISIBLE
        root?.addView(webViews.last())
    }

    /**
     * Returns false for a null or non-hierarchical URI, such as one with a mailto-style opaque
     * part. It also returns false when parsing throws, after leaving a Crashlytics log line with
     * the inputs.
     */
    fun hasQueryParam(uri: Uri?, param: String, value: String): Boolean {
        if (uri == null) return false
        return try {
            uri.isHierarchical && uri.getQueryParameter(param) == value
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("URL: $uri ; PARAM: $param ; VALUE: $value")
            false
        }
    }

    fun closeFragment(fragment: BaseChatFragment): Boolean {
        fragment.goBackChild()
        return true
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops when the fragment's view is
     * destroyed. The method always reports true, so the caller treats the event as consumed.
     */
    fun observeUrl(fragment: BaseChatFragment, viewModel: AuthorizedViewModel, viewLifecycleOwner: LifecycleOwner, webView: WebView?, type: String): Boolean {
        viewModel.getUrls(type, true).observe(viewLifecycleOwner) { result ->
            onUrlResult(webView, fragment, result)
        }

        return true
    }

    private fun onUrlResult(webView: WebView?,fragment: BaseChatFragment,result: ApiResult<String?>?
    ) {
        // A null emission is ignored. A Success loads its data, and null data loads nothing. Any
        // other result calls onBackRequested, which steps the fragment back.
        when (result) {
            null -> return
            is ApiResult.Success -> handleUrl(webView, result.data)
            else -> onBackRequested(fragment)
        }
    }

    /**
     * Takes the back_url query value from a hierarchical URL and appends it, so repeated loads can
     * stack duplicates. For example, back_url=abc appends abc, while an empty back_url= or a
     * missing parameter appends nothing.
     */
    fun addBackUrl(backUrl: MutableList<String>, url: String?) {
        if (url == null) return

        val uri = Uri.parse(url)
        if (uri.isHierarchical && uri.getQueryParameter("back_url")?.length ?: 0 > 0) {
            backUrl.add(uri.getQueryParameter("back_url") ?: "")
        }
    }

    /**
     * Does nothing when webView is null. The toolbar handler is wired only if the activity
     * implements NavigationHost, and its click runs handleBack before hideBottomBar.
     */
    fun setupWebView(fragment: WebViewFragment, webView: VegasWebView?, bundle: Bundle?, activity: FragmentActivity, backUrl: MutableList<String>) {
        webView?.apply {
            initWith(activity, fragment, bundle?.getString("accountType"), backUrl)
            CashierHelper.i(this, activity)
            (activity as? NavigationHost)?.apply {
                onContentCleared()
                getToolbarImage()?.setOnClickListener {
                    handleBack()
                    hideBottomBar()
                }
            }
        }
    }

    /**
     * Returns true even when the view or the URL is null and nothing is loaded.
     */
    fun loadUrl(webView: WebView?, url: String?): Boolean {
        if (url != null && webView != null)
            webView.loadUrl(url)
        return true
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        webView: VegasWebView?,
        onHandleActivityResult: () -> Unit
    ) {
        // The host's fallback runs whenever CashierHelper.k returns false. The file chooser step
        // below still runs in either case.
        if (!CashierHelper.k(requestCode, resultCode, data))
            onHandleActivityResult()

        if (webView != null) {
            webView.companion
            // The file chooser result is passed on only for request code 10000, and only while the
            // view still holds an uploadMessage to answer.
            if (requestCode == 10000)
                if (webView.uploadMessage == null)
                    return
                else {
                    webView.handleFileChooserResult(requestCode, resultCode, data)
                }
        }
    }

    /**
     * With one page or none, control goes to the host's goBack. With three pages, the top one is
     * detached, removed and destroyed, and the page at index 1 becomes visible.
     */
    fun popWebView(root: ViewGroup?, webViews: MutableList<VegasWebView>, goBack: () -> Unit) {
        if(webViews.size <= 1) {
            goBack()
        } else {
            val last = webViews.last()
            root?.removeView(last)
            webViews.remove(last)
            last.destroy()
            webViews.last().visibility = View.VISIBLE
        }
    }

    // The forms the hosts call these in.

    fun addWebViews(root: ViewGroup?, webViews: List<VegasWebView>) = showLastWebView(root, webViews)

    fun attachWebViews(root: ViewGroup?, webViews: List<VegasWebView>) = showLastWebView(root, webViews)

    /** The list is the web view's own stack (VegasWebView hands it on as a List). */
    fun showWebViews(root: ViewGroup?, webViews: List<VegasWebView>, goBack: () -> Unit) =
        popWebView(root, webViews as MutableList<VegasWebView>, goBack)

    fun attachWebViewsWithCallback(root: ViewGroup?, webViews: List<VegasWebView>, goBack: () -> Unit) =
        showWebViews(root, webViews, goBack)

    fun initWebViewWith(fragment: WebViewFragment, webView: VegasWebView?, bundle: Bundle?, activity: FragmentActivity, backUrl: MutableList<String>) =
        setupWebView(fragment, webView, bundle, activity, backUrl)

    fun openNativeScreen(fragment: BaseChatFragment, viewModel: AuthorizedViewModel, viewLifecycleOwner: LifecycleOwner, webView: WebView?, type: String) =
        observeUrl(fragment, viewModel, viewLifecycleOwner, webView, type)

    fun handleActivityResultWith(requestCode: Int, resultCode: Int, data: Intent?, webView: VegasWebView?, onHandleActivityResult: () -> Unit) =
        handleActivityResult(requestCode, resultCode, data, webView, onHandleActivityResult)

    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?, webView: VegasWebView?, onHandleActivityResult: () -> Unit) =
        handleActivityResult(requestCode, resultCode, data, webView, onHandleActivityResult)

    /**
     * These receiver forms let callers write uri.isNativeNavigation(...) and
     * backUrls.trackLoadedUrl(url).
     */
    fun Uri?.isNativeNavigation(param: String, value: String) = hasQueryParam(this, param, value)

    fun MutableList<String>.trackLoadedUrl(url: String?) = addBackUrl(this, url)
}
