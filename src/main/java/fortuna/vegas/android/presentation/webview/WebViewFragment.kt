/*
 * Hosts a WebView that loads the url passed in its arguments and turns recognised navigations into
 * native actions instead of page loads. onViewCreated runs loadInitialUrl, wires the
 * document-upload observer and installs a WebViewClient. That client's String overload routes
 * portal events, card and QR scans, Sylano document upload, Jumio verification, deposit and
 * pending-withdraw screens, and page closing. Jumio runs through startJumioVerification, which
 * observes getUrls and hands the result to handleJumioResult; that may ask for the camera
 * permission, whose grant restarts the verification. Request code 100 ties the Sylano launch to
 * onActivityResult, and allowedUrls is shared between initWebViewWith, the argument load and the
 * close-page check.
 */
package fortuna.vegas.android.presentation.webview

import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.chat.ui.BaseChatFragment
import app.bonus.BonusMessagesViewModel
import app.chat.viewmodel.ChatViewModel
import com.nuvei.cashier.CashierHelper
import app.config.AppConfig
import app.language.ContentFragment
import app.ui.binding.WebViewFragmentBinding
import logging.ActionType
import app.extensions.Refreshable
import app.extensions.isHtcmdUri
import app.extensions.stripPathSuffix
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import log.repository.LogRepository
import app.result.ApiResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dispatch.PermissionChecker as PermissionUtils
import webview.CashierLauncher

class WebViewFragment : BaseChatFragment(), WebViewStackListener, WebViewCallbacks,ContentFragment {

    private var binding: WebViewFragmentBinding? = null;
    /**
     * Set from the userPaymentOptionId query parameter of the jumio native-navigation url and
     * appended to the Jumio SDK url.
     */
    private var paymentOptionId: String? = null
    private val webViewModel by viewModel<AuthorizedViewModel>()
    /**
     * Passed to initWebViewWith and trackLoadedUrl, and read by the close-page branch of the url
     * handler, which only fires while the list is non-empty.
     */
    private val allowedUrls: MutableList<String> = mutableListOf()
    private val analytics: LogRepository by inject()
    private val appConfig: AppConfig by inject()
    /**
     * Only used in onDestroy, to fetch bonus messages once the fragment goes away.
     */
    private val sessionCleaner: BonusMessagesViewModel by inject()
    private val chatController: ChatViewModel by inject()

    /**
     * Loads the url only when the camera permission is already held; otherwise it asks for it with
     * request code 124002 and stops the current load, leaving onRequestPermissionsResult to
     * restart verification on grant.
     */
    private fun openUrlOrRequestCamera(view: WebView?, url: String?) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 124002)
            view?.stopLoading()
        } else {
            handleUrl(view, url)
        }
    }

    override fun onWebViewPushed(webViews: List<VegasWebView>) {
        addWebViews(binding?.root, webViews)
    }

    /**
     * Shows the remaining web views and passes goBackChild as the callback of showWebViews.
     */
    override fun onWebViewPopped(webViews: List<VegasWebView>) {
        showWebViews(binding?.root, webViews) {
            goBackChild()
        }
    }

    /**
     * Uses the upload response's session id and reference with the configured verification url;
     * request code 100 is what onActivityResult matches to log the outcome.
     */
    private fun startSylanoActivity(response: DocumentUploadResponse) {
        CashierLauncher.launch(
            requireActivity(),
            response.sessionId,
            response.reference,
            appConfig.getSylanoVerificationUrl(),
            100
        )
    }

    private fun handleJumioResult(result: ApiResult<*>?) {
        if (result == null) return;
        if (result is ApiResult.Success){
            // A missing base url steps back out of the child web view
            val sdkUrl = (result.data as String?)?.stripPathSuffix()?.let { "$it&userPaymentOptionId=${paymentOptionId.orEmpty()}" }
            if (sdkUrl == null) {
                goBackChild()
                return
            }
            openUrlOrRequestCamera(
                binding?.webView,
                sdkUrl
            )
        } else {
            // Any result other than Success also steps back out of the child web view.
            goBackChild()
        }
    }

    private fun startChatIfRequested() {
        // Only the vegas_chat account type triggers anything; newInstance stores a null
        // accountType, so nothing happens for those fragments.
        when (arguments?.getString("accountType")) {
            "vegas_chat" -> chatController.resendChatCount()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WebViewFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both the camera grant and the request code from openUrlOrRequestCamera are required;
        // verification restarts by fetching the urls again, not by reloading the url that was
        // stopped.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA) && requestCode == 124002) {
            startJumioVerification()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadInitialUrl()
        // Each upload response emitted while the view is alive launches the Sylano activity.
        webViewModel.documentData.observe(viewLifecycleOwner) { response ->
            startSylanoActivity(response)
        }
        startChatIfRequested()
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                analytics.insertLog(ActionType.REDIRECT.value, request.url.toString())
                // The default WebViewClient implementation delegates to the String overload below,
                // so that routing runs first; the CashierHelper call is only consulted when it
                // returns false.
                val handled = super.shouldOverrideUrlLoading(view, request)
                return when{
                    handled -> true
                    activity?.let { CashierHelper.d.l(request.url.toString().toUri(), it) } == true -> true
                    else -> false
                }
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = url?.toUri()
                url?.let { analytics.insertLog(ActionType.REDIRECT.value, url) }
                return when {

                    // Portal command urls are tracked and consumed, so the WebView never navigates
                    // to them.
                    uri != null && uri.isHtcmdUri() -> {
                        AnalyticsTracker.trackPortalEvent(uri)
                        true
                    }

                    // With no attached activity the branch yields false and the WebView loads the
                    // url itself.
                    url?.startsWith("nuveicashier://scanCard") == true -> activity?.let{CashierHelper.d.l(url.toUri(),it)}?:false

                    url?.contains("native-navigation=sylano") == true -> {
                        // The url is consumed even when the Sylano SDK is not to be shown, so the
                        // WebView never loads it and no upload starts.
                        if (appConfig.shouldShowSylanoSdk()) {
                            webViewModel.uploadDocument()
                        }
                        true
                    }

                    url?.startsWith("nuveicashier://scanQR") == true -> activity?.let{CashierHelper.d.l(url.toUri(),it)}?:false

                    // The payment option id is stored before verification starts, because
                    // handleJumioResult reads it when building the SDK url.
                    uri.isNativeNavigation("native-navigation", "jumio") -> {
                        paymentOptionId = uri?.getQueryParameter("userPaymentOptionId")
                        startJumioVerification()
                        true
                    }

                    // Whatever openNativeScreen returns becomes the answer to whether the WebView
                    // skips loading the url.
                    uri.isNativeNavigation("native-navigation","deposit")
                    -> openNativeScreen(this@WebViewFragment, webViewModel, viewLifecycleOwner, view, "Deposit")

                    uri.isNativeNavigation("native-navigation","pendingwithdraw")
                    -> openNativeScreen(this@WebViewFragment, webViewModel, viewLifecycleOwner, view, "Pending")

                    // The result of onBackRequested is likewise returned as the consumed flag.
                    uri.isNativeNavigation("closepage", "1") -> onBackRequested(this@WebViewFragment)

                    // Closes the page when the url matches every tracked url
                    allowedUrls.isNotEmpty() && allowedUrls.all { it == url } -> onBackRequested(this@WebViewFragment)

                    else -> false
                }
            }
        }
        // The client is already installed when this url loads. If allowedUrls then holds just this
        // url, a later navigation to the same url satisfies the close check above.
        arguments?.getString("Uri")?.let {
            analytics.insertLog(ActionType.LOAD_WEBVIEW.value, it)
            binding?.webView?.loadUrl(it)
            allowedUrls.trackLoadedUrl(it)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the identity verification started in startSylanoActivity
        if (requestCode == 100){
            if (resultCode == RESULT_OK) {
                analytics.insertLog(ActionType.IDENTTREGISTRATION.value, "successful sylano verification")
                (activity as? Refreshable)?.refresh()
            } else {
                analytics.insertLog(ActionType.IDENTTREGISTRATION.value, "failed sylano verification")
            }
        }

        // Runs after the Sylano check for every request code, including 100 and the image
        // chooser's 10000; super.onActivityResult is handed over as a lambda to the shared
        // handler.
        handleActivityResultWith(requestCode, resultCode, data, binding?.webView) {
            super.onActivityResult(requestCode, resultCode, data)

        }
    }


    override fun onDestroyView() {
        // The WebView is destroyed before the binding is dropped. Afterwards every binding?. call
        // becomes a no-op until the view is created again.
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }

    /**
     * Unlike onDestroyView, this runs once per fragment instance: it makes the CashierHelper call,
     * logs the close with an empty detail and fetches bonus messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        CashierHelper.d.j()
        analytics.insertLog(ActionType.CLOSE_WEBVIEW.value, "")
        sessionCleaner.fetchBonusMessages()
    }

    /**
     * Opens a system chooser for openable images with request code 10000; if the chooser cannot be
     * started, the failure is reported to CrashReporter instead of thrown.
     */
    override fun onWebViewCleared() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        try {
            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000)
        } catch (e: Exception) {
            CrashReporter.logError("Authorized WebView openImageChooserActivity", intent.action.toString())
        }
    }

    /**
     * Needs an attached activity, otherwise nothing is set up. It passes allowedUrls so the shared
     * setup works on the same list that the close check reads.
     */
    fun loadInitialUrl() {
        activity?.let { fragmentActivity ->
            initWebViewWith(this, binding?.webView, arguments, fragmentActivity, allowedUrls)
        }
    }

    /**
     * Each call observes whatever getUrls returns, tied to the view lifecycle. It always returns
     * true.
     */
    fun startJumioVerification(): Boolean {
        webViewModel
            .getUrls("vegas_jumio", false)
            .observe(viewLifecycleOwner,::handleJumioResult)
        return true
    }

        companion object {
            /**
             * accountType is stored as null, so startChatIfRequested does nothing for these
             * fragments.
             */
            fun newInstance(url: String): BaseChatFragment {
                val args = Bundle().apply {
                    putString("Uri", url)
                    putString("accountType", null)
                }
                val fragment = WebViewFragment()
                fragment.arguments = args
                return fragment
            }

            fun newInstanceWithAccountType(url: String, accountType: String): BaseChatFragment {
                val args = Bundle().apply {
                    putString("Uri", url)
                    putString("accountType", accountType)
                }
                val fragment = WebViewFragment()
                fragment.arguments = args
                return fragment
            }

            /**
             * Same as newInstanceWithAccountType; Kotlin picks this overload over the one-argument
             * newInstance by argument count.
             */
            fun newInstance(url: String, accountType: String) = newInstanceWithAccountType(url, accountType)
        }
}
