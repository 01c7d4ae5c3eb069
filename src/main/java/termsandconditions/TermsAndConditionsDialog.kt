/*
 * Shows terms and conditions in a web view, with buttons to close or accept them. newInstance puts
 * the URL and version into the fragment arguments and sets the listener. onViewCreated loads that
 * URL and wires the buttons. Accepting sends the version on a background coroutine scope, tells
 * the listener only on success, and dismisses on the main thread either way. onDestroy cancels the
 * scope and clears the binding.
 */
package termsandconditions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.client.ClientService
import app.extensions.handleResult
import app.translations.TranslationManager
import app.ui.binding.TermsAndConditionsDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class TermsAndConditionsDialog : DialogFragment() {
    private var _binding: TermsAndConditionsDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, when _binding is null.
     */
    private val binding: TermsAndConditionsDialogBinding get() = _binding!!

    private val viewModel: ClientService by inject()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later taps.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Stored only on this instance and not in the arguments, so a dialog the system recreates has
     * no listener.
     */
    lateinit var listener: TermsAndConditionsListener

    companion object {

        fun newInstance(
            tcUrl: String?,
            tcVersion: String?,
            listener: TermsAndConditionsListener
        ): TermsAndConditionsDialog {
            val dialog = TermsAndConditionsDialog()
            dialog.listener = listener

            val args = Bundle()
            args.putString("tc_url_param", tcUrl)
            args.putString("tc_version_param", tcVersion)

            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TermsAndConditionsDialogBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops an accept request still in flight from calling dismiss on a destroyed
        // dialog.
        scope.cancel()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.trackScreen(activity, "terms")

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.webview.setBackgroundColor(Color.TRANSPARENT)

        val tcUrl = arguments?.getString("tc_url_param")
        // With no URL the web view stays empty, but the buttons still work.
        tcUrl?.let {
            binding.webview.loadUrl(tcUrl)
        }

        setOnClickListeners()
        setLocalizedTexts(view)
    }

    private fun setOnClickListeners() {
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.btnAccept.setOnClickListener(::onAcceptClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAcceptClick(view: View) {
        scope.launch {
            val tcVersion = arguments?.getString("tc_version_param")
            // A missing version is sent as an empty string.
            viewModel.acceptTermsAndConditions(tcVersion.orEmpty()).handleResult(
                onSuccess = {
                    if (::listener.isInitialized) listener.onAccepted()
                    withContext(Dispatchers.Main) {
                        dismiss()
                    }
                },
                onError = {
                    withContext(Dispatchers.Main) {
                        dismiss()
                    }
                }
            )
        }
    }

    private fun setLocalizedTexts(view: View) {
        binding.btnClose.text = TranslationManager.getTranslation("terms.close")
        binding.btnAccept.text = TranslationManager.getTranslation("terms.accept")
    }
}
