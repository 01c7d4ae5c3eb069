/*
 * Modal consent dialog that records the user's GDPR choice for one client. Its arguments, clientId
 * and username, are set by newInstance. A button click turns into a decision string, which a
 * coroutine on the IO dispatcher sends to ClientService.setGdpr before the dialog dismisses
 * itself. Link clicks go through GdprViewModel, and the URL it emits is observed here and passed
 * to the host activity as a GdprListener. Texts come from TranslationManager and are bound again
 * each time the shared selected language changes.
 */
package gdpr

import android.content.Context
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
import app.language.LanguageViewModel
import app.translations.TranslationManager
import app.ui.binding.GdprDialogBinding
import consent.ConsentDecision
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GdprDialog : DialogFragment() {

    /**
     * Null when the host activity does not implement GdprListener. Every callback uses a safe
     * call, so in that case callbacks are skipped.
     */
    private var listener: GdprListener? = null
    private val configViewModel: GdprViewModel by inject()
    private val decisionRepository: ClientService by inject()
    private val agreementViewModel: LanguageViewModel by sharedViewModel()
    /**
     * SupervisorJob keeps a failed decision send from cancelling other launches in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var binding: GdprDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroy. Outside that window the !! throws a
     * NullPointerException.
     */
    private fun getBinding(): GdprDialogBinding = binding!!
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException for a host that does not implement the interface, and
        // the catch turns that into null.
        listener = try {
            activity as GdprListener
        } catch (e: ClassCastException) {
            null
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GdprDialogBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logScreenView(activity, "gdpr")
        // Replaces the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindClicks()
        observeViewModel()
        bindTexts()
    }

    /**
     * The JvmName gives each accessor a JVM name that does not collide with the getter generated
     * for the delegated property of the same name.
     */
    @JvmName("decisionRepository")
    private fun getDecisionRepository(): ClientService = decisionRepository

    @JvmName("agreementViewModel")
    private fun getAgreementViewModel(): LanguageViewModel = agreementViewModel

    @JvmName("configViewModel")
    private fun getConfigViewModel(): GdprViewModel = configViewModel

    private fun bindClicks() {
        val binding = getBinding()
        // The click handler gets the binding captured here, so reading the checkbox does not go
        // through getBinding again.
        binding.btnClose.setOnClickListener { onDeclineClick(binding, it) }
        binding.btnAccept.setOnClickListener { onAgreeClick(it) }
        binding.gdprConditions.setOnClickListener { onConditionsClick(it) }
        binding.gdprAgreement.setOnClickListener { onAgreementClick(it) }
    }

    private fun bindTexts() {
        val binding = getBinding()
        binding.gdprContent.text = TranslationManager.getTranslation("gdpr.popuptext")
        binding.gdprTitle.text = TranslationManager.getTranslation("gdpr.title")
        binding.gdprContent.text = TranslationManager.getTranslation("gdpr.content")
        binding.gdprConditions.text = TranslationManager.getTranslation("gdpr.conditions")
        binding.gdprAgreement.text = TranslationManager.getTranslation("gdpr.agreement")
        binding.gdprCheckbox.text = TranslationManager.getTranslation("gdpr.checkbox")
        binding.btnClose.text = TranslationManager.getTranslation("gdpr.close")
        binding.btnAccept.text = TranslationManager.getTranslation("gdpr.accept")
    }

    private fun observeViewModel() {
        getConfigViewModel().getUrl().observe(viewLifecycleOwner) {
            onUrlChanged(it)
        }
        // The emitted language id is not used. Any change simply rebinds every text from
        // TranslationManager.
        getAgreementViewModel().selectedLanguage.observe(viewLifecycleOwner) {
            onTextsChanged(it)
        }
    }

    private fun onDeclineClick(binding: GdprDialogBinding, v: View) {
        // Closing with the checkbox ticked sends a decline, and closing without it sends a
        // postpone. In both cases the dialog is dismissed at once, without waiting for the send.
        if (binding.gdprCheckbox.isChecked) {
            sendDecision(ConsentDecision.DECLINE.value)
        } else {
            sendDecision(ConsentDecision.POSTPONE.value)
        }
        dismiss()
    }

    /**
     * Unlike decline, agree leaves the dialog open until setGdpr returns inside sendDecision.
     */
    private fun onAgreeClick(v: View) {
        sendDecision(ConsentDecision.AGREE.value)
    }

    private fun onConditionsClick(v: View) {
        getConfigViewModel().openConditions()
    }

    private fun onAgreementClick(v: View) {
        getConfigViewModel().openAgreement()
    }

    private fun onUrlChanged(url: String?) {
        // A null URL is ignored, and without a listener the URL is dropped.
        url?.let { listener?.openUrl2(it) }
    }

    private fun onTextsChanged(languageId: String?) {
        bindTexts()
    }

    private fun sendDecision(decision: String) {
        scope.launch {
            val decisionRepo = getDecisionRepository()
            // getInt returns 0 when the key is absent. requireArguments throws if the dialog was
            // created without an arguments bundle.
            val clientId = requireArguments().getInt("clientId")
            val username = requireArguments().getString("username") ?: ""
            val result = decisionRepo.setGdpr(decision, clientId, username)
            // The dialog is dismissed on the main thread whether or not the decision was saved.
            result.handleResult(
                onSuccess = {
                    listener?.onDecisionSaved()
                    withContext(Dispatchers.Main) {
                        // The isAdded check is needed because a decline has already dismissed the
                        // dialog, or it may have been detached while setGdpr ran. dismiss on a
                        // fragment that is no longer added would fail.
                        if (isAdded) dismiss()
                    }
                },
                onError = {
                    withContext(Dispatchers.Main) {
                        if (isAdded) dismiss()
                    }
                }
            )
        }
    }

    companion object GdprDialogFactory {
        /**
         * Use this to create the dialog, because sendDecision reads clientId and username from the
         * bundle built here. The content value is stored under its own key.
         */
        fun newInstance(content: String, clientId: Int, username: String): GdprDialog {
            val dialog = GdprDialog()
            val args = Bundle()
            args.putString("content", content)
            args.putInt("clientId", clientId)
            args.putString("username", username)
            dialog.arguments = args
            return dialog
        }
    }
}
