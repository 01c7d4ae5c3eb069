/*
 * Shows a cross-sell screen that offers a separate app for download. After the view is created it
 * tells the host activity the content is loaded, wires the buttons, fills the texts from
 * translations and loads a preview image scaled to the screen. The download button picks a target
 * from MenuProvider and AppConfig and hands it to UpdateDialogFragment, whose listener logs an
 * analytics event when the install finishes or shows an error alert when the dialog is dismissed.
 * Every binding access depends on the nullable field that onCreateView sets and onDestroy clears.
 */
package app.crosssell

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.extensions.dpToPxRounded
import app.extensions.getScreenWidth
import app.extensions.showAlertDialog
import app.translations.TranslationManager
import app.ui.binding.CrossSellingBinding as CrossSellBinding
import app.update.dialog.UpdateDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fortuna.vegas.android.sk.R
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import ui.menu.MenuProvider

class CrossSellFragment : BaseChatFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; the getter throws a NullPointerException if it
     * is read outside that window.
     */
    private var _binding: CrossSellBinding? = null
    private val binding: CrossSellBinding
        get() = _binding!!
    private val settingsLazy: MenuProvider by inject()
    private val appConfig: AppConfig by inject()

    private fun loadPhoneImage() {
        binding.phoneImagePreview.apply {
            Glide.with(context)
                .load(R.drawable.crosssell_sb_ftn)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fit the image to the screen width minus side margins, keeping its aspect ratio
                        val imageWidth = resource?.intrinsicWidth ?: 1
                        val imageHeight = resource?.intrinsicHeight ?: 1
                        // Worked example: a 1080 px wide screen at density 3 turns 64 dp into 192
                        // px, so the image gets 1080 - 2 * 192 = 696 px.
                        val imageReqWidth = getScreenWidth() - (64.dpToPxRounded() * 2)
                        layoutParams.width = imageReqWidth
                        // The int product is divided as a double, then truncated; a 1200x800 image
                        // at 696 px wide gives 800 * 696 / 1200 = 464 px tall.
                        layoutParams.height =
                            (imageHeight * imageReqWidth /
                                imageWidth.toDouble()).toInt()
                        // Returning false lets Glide go on and put the drawable into the view,
                        // which by then has its new layout size.
                        return false
                    }

                    // Returning false leaves the failure to Glide's default handling, and the view
                    // keeps the size from the layout.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(this)
        }
    }

    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener {
            // Both actions go through the base chat fragment's child navigation, which opens the
            // instructions screen or leaves this one.
            goBackChild()
        }
        binding.installationInstructions.setOnClickListener {
            showChild(InstructionsFragment())
        }
        binding.downloadButton.setOnClickListener {
            // The fixed package string is used only when isFaceIdEnabled() is true and
            // googlePlayRules.updateSportApp is true. A null googlePlayRules falls back to the sportsbook APK.
            val downloadUrl = if (settingsLazy.isFaceIdEnabled()) {
                val rule = appConfig.googlePlayRules
                if (rule?.updateSportApp == true) "cz.etnetera.fortuna.sk"
                else appConfig.getSportsbookApk()
            } else appConfig.getSportsbookApk()
            showDownloadDialog(downloadUrl)
        }
    }

    private fun showDialogMessage(message: String) {
        showAlertDialog(parentFragmentManager, message)
    }

    private fun showDownloadDialog(url: String) {
        // The message comes from translations and the chosen download target is passed through
        // unchanged.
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
                dialog.dismiss()
                // Logged only when the install finishes, not when the dialog is dismissed.
                AnalyticsTracker.logEvent(
                    "sportbook_download_finished",
                )
            }

            // Any dismissal is treated as a failed download and followed by a translated error
            // alert.
            override fun onDismissed() {
                dialog.dismiss()
                showDialogMessage(TranslationManager.getTranslation("update.error"))
            }

        })
        dialog.show(parentFragmentManager, "")
    }

    private fun bindTexts() {
        // Only the header is parsed as HTML; the other texts are shown as plain strings.
        binding.header.text = Html.fromHtml(TranslationManager.getTranslation("cross.sell.header"))
        binding.button.text = TranslationManager.getTranslation("cross.sell.button")
        binding.description.text = TranslationManager.getTranslation("cross.sell.description")
        binding.installationInstructions.text =
            TranslationManager.getTranslation("cross.sell.instructions")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = CrossSellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavigationHost)?.onContentLoaded()

        // All three steps read the binding, so they can only run once onCreateView has set it.
        setupClickListeners()
        bindTexts()
        loadPhoneImage()
    }

    companion object CrossSellFactory {
        /**
         * Builds the fragment with an empty arguments Bundle and returns it as the base chat
         * fragment type.
         */
        fun create(): BaseChatFragment {
            return CrossSellFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
