/*
 * Shows an about screen with a translated toolbar title, button labels and a version label, and
 * opens the configured privacy policy URL in an outside viewer. onViewCreated wires the click
 * listener and binds the texts once. It then binds them again whenever the shared selectedLanguage
 * value emits a non-null value. The binding exists only between onCreateView and onDestroyView, so
 * every binding access must happen inside that window.
 */
package about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.CrashReporter
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.language.LanguageViewModel
import navigation.NavigationHost
import app.translations.TranslationManager
import app.ui.binding.FragmentAboutBinding
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AboutFragment : BaseChatFragment() {

    private var _binding: FragmentAboutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Resolved from Koin only on first use, which happens when the privacy policy button is
     * clicked.
     */
    private val config: AppConfig by lazy {
        getKoin().get<AppConfig>()
    }

    // Shared with the hosting activity
    private val viewModel: LanguageViewModel by sharedViewModel()

    companion object {
        fun newInstance(): Fragment {
            return AboutFragment()
        }
    }

    /**
     * Receives the selected language despite its name; a null emission is ignored, and any other
     * value reapplies all translated texts.
     */
    private fun onLogsChanged(changed: String?) {
        if (changed == null) return
        bindTexts()
    }

    private fun openUrl(url: String?) {
        val securityIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url),
        )
        // If starting the activity throws, the intent action is reported to CrashReporter and the
        // screen stays open instead of crashing.
        try {
            startActivity(securityIntent)
        } catch (ex: Exception)
        {
            val action = securityIntent.action
            CrashReporter.recordStartActivityFailure("About Fragment", action ?: "")
        }
    }

    private fun setClickListeners() {
        binding.btnPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClicked)
    }

    private fun onPrivacyPolicyClicked(view: View) {
        openUrl(config.getPrivacyPolicyUrl())
    }

    private fun bindTexts() {
        (activity as? NavigationHost)?.setTitle(
            TranslationManager.getTranslation("main.toolbar.menuabout")
        )

        binding.btnSendLogs.text = TranslationManager.getTranslation("send.logs")
        binding.btnPrivacyPolicy.text = TranslationManager.getTranslation("privacy.policy")
        binding.txtVersion.text = "1.5.3"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding on to the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        bindTexts()
        // Tying the observer to viewLifecycleOwner stops callbacks once the view is destroyed, so
        // bindTexts never meets a null binding.
        viewModel.selectedLanguage.observe(viewLifecycleOwner, ::onLogsChanged)
    }
}
