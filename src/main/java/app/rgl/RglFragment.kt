package app.rgl

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import app.chat.ui.BaseChatFragment
import app.language.ContentFragment
import app.ui.binding.RglFragmentBinding

/**
 * The responsible-gaming limits page of the user, in a web view. Its address comes in the "Uri"
 * argument; back goes back within the page first.
 */
open class RglFragment : BaseChatFragment(), ContentFragment {

    companion object {
        fun newInstance(url: String): RglFragment = RglFragment().withUrl(url)

        internal fun <F : RglFragment> F.withUrl(url: String): F = apply {
            arguments = Bundle().apply { putString("Uri", url) }
        }
    }

    private var binding: RglFragmentBinding? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rglBinding = RglFragmentBinding.inflate(inflater, container, false)
        binding = rglBinding
        rglBinding.webView.settings.javaScriptEnabled = true
        rglBinding.webView.webViewClient = WebViewClient()
        arguments?.getString("Uri")?.let { rglBinding.webView.loadUrl(it) }
        return rglBinding.root
    }

    override fun canHandleBack(): Boolean {
        val webView = binding?.webView ?: return false
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.webView?.destroy()
        binding = null
    }
}
