/*
 * Shows installation instructions for the sportsbook app, as opened from the cross-sell screen
 * through showChild. When the view is created it tells the host activity that navigation changed,
 * shows the back button, sets the screen title and fills the texts from translations. The download
 * button uses the same target choice and UpdateDialogFragment flow as the cross-sell screen. A
 * finished install only closes the dialog with no analytics event, while a dismissal shows the
 * translated error alert. The binding is cleared in both onDestroyView and onDestroy.
 */
package app.crosssell

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.extensions.showAlertDialog
import app.language.ContentFragment
import app.translations.TranslationManager
import app.ui.binding.SportInstallationFragmentBinding
import app.update.dialog.UpdateDialogFragment
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import ui.menu.MenuProvider

class InstructionsFragment : BaseChatFragment(), ContentFragment {

    /**
     * Valid only between onCreateView and onDestroyView; the getter throws a NullPointerException
     * outside that window.
     */
    private var _binding: SportInstallationFragmentBinding? = null
    private val binding: SportInstallationFragmentBinding
        get() = _binding!!
    private val settingsLazy: MenuProvider by inject()
    private val appConfig: AppConfig by inject()

    private fun setupClickListeners() {
        binding.downloadButton.setOnClickListener {
            // Same rule as the cross-sell screen: the fixed package string applies only with
            // isFaceIdEnabled() and updateSportApp both true. Otherwise the sportsbook APK is used.
            val downloadUrl = if (settingsLazy.isFaceIdEnabled()) {
                val rule = appConfig.googlePlayRules
                if (rule?.updateSportApp == true) "cz.etnetera.fortuna.sk"
                else appConfig.getSportsbookApk()
            } else appConfig.getSportsbookApk()
            showDownloadDialog(downloadUrl)
        }
    }

    private fun bindTexts() {
        (activity as? NavigationHost)?.setTitle(TranslationManager.getTranslation("instructions.title"))
        binding.instructionsHeader.text =
            TranslationManager.getTranslation("instructions.header")
        // The instructions body is parsed as HTML so its markup is shown as formatted text; the
        // other fields are plain strings.
        binding.instructionsText.text =
            Html.fromHtml(TranslationManager.getTranslation("instructions.text"))
        binding.actionButton.text = TranslationManager.getTranslation("instructions.button")
        binding.recommendedVersions.text = TranslationManager.getTranslation("instructions.versions")
        binding.footerText.text = TranslationManager.getTranslation("instructions.footer")
    }

    private fun showMessage(message: String) {
        showAlertDialog(parentFragmentManager, message)
    }

    private fun showDownloadDialog(url: String) {
        val dialog = UpdateDialogFragment.newInstance(
            TranslationManager.getTranslation("cross.sell.download.message"),
            false,
            url,
            false
        )
        dialog.setListener(object : UpdateDialogFragment.Listener {
            // Confirming the update needs no action here, so that callback does nothing.
            override fun onUpdateConfirmed(imLaterClicked: Boolean) = Unit
            override fun onInstallFinished() {
                // Unlike the cross-sell screen, a finished install here only closes the dialog and
                // logs nothing.
                dialog.dismiss()
            }

            override fun onDismissed() {
                // A dismissal is treated as a failed download, so the error text is shown after
                // the dialog closes.
                dialog.dismiss()
                showMessage(TranslationManager.getTranslation("update.error"))
            }

        })
        dialog.show(parentFragmentManager, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is not attached here because the fragment manager adds it to the container.
        _binding = SportInstallationFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here drops the view references once the view is gone, while the
        // fragment itself may live on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavigationHost)?.onNavigationChanged()
        (activity as? NavigationHost)?.setBackButtonVisible(true)

        // Both steps read the binding, so they must run after onCreateView has set it.
        setupClickListeners()
        bindTexts()
    }
}
