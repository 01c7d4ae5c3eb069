/*
 * Shows a help-desk contact screen built from the injected AppConfig. onCreateView inflates the
 * binding. onViewCreated then hides the host's bottom bar, fills in translated labels and the
 * configured phone, hours and email, and attaches click handlers. Each handler either shows the
 * contact-form child or launches an outside activity (browser, email chooser or dialer chooser),
 * and a launch failure is reported to CrashReporter instead of crashing. The binding is valid only
 * between onCreateView and onDestroyView, and the bottom bar is shown again only in onDestroy.
 */
package app.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.CrashReporter
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.language.ContentFragment
import app.translations.TranslationManager
import app.ui.binding.ContactFragmentBinding
import navigation.NavigationHost
import org.koin.android.ext.android.inject

class ContactFragment : BaseChatFragment(), ContentFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is gone.
     */
    private var binding: ContactFragmentBinding? = null
    /**
     * Koin resolves this on first read; it supplies the social URLs and the help-desk phone, hours
     * and email.
     */
    private val contactInfo: AppConfig by inject()

    /**
     * Throws if read before onCreateView sets binding or after onDestroyView clears it, so use it only
     * while the view exists.
     */
    private val b get() = binding!!

    /**
     * If startActivity throws, for example because no app handles the URL, the exception is
     * reported with the intent's action and otherwise ignored.
     */
    private fun openUrl(url: String) {
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )

        try {
            startActivity(browserIntent)
        } catch (e: Exception) {
            CrashReporter.recordStartActivityFailure("Contact Form - Browser", browserIntent.action ?: "")
        }
    }

    /**
     * Must run while the view exists, because with(b) dereferences the binding; onViewCreated
     * calls it right after populateTexts.
     */
    private fun setupListeners() = with(b) {
        contactForm.setOnClickListener { openContactForm(it) }

        // Each social icon is made visible and clickable only when its URL is non-null, so a null
        // URL leaves that icon's visibility as the layout set it. The click lambda keeps the URL
        // value read here.
        contactInfo.facebookUrl?.let { link ->
            facebookImage.apply {
                visibility = View.VISIBLE
                setOnClickListener { openUrl(link) }
            }
        }

        contactInfo.instagramUrl?.let { link ->
            instagramImage.apply {
                visibility = View.VISIBLE
                setOnClickListener { openUrl(link) }
            }
        }

        contactInfo.youtubeUrl?.let { link ->
            youtubeImage.apply {
                visibility = View.VISIBLE
                setOnClickListener { openUrl(link) }
            }
        }

        contactInfo.twitterUrl?.let { link ->
            twitterImage.apply {
                visibility = View.VISIBLE
                setOnClickListener { openUrl(link) }
            }
        }

        callUs.setOnClickListener { callPhone(it) }
        email.setOnClickListener { sendEmail(it) }
    }

    private fun openContactForm(view: View) {
        showChild(ContactFormFragment())
    }

    /**
     * Failures are reported with the inner ACTION_SENDTO action, not the action of the chooser
     * intent that wraps it.
     */
    private fun sendEmail(view: View) {
        val email =
            Intent(Intent.ACTION_SENDTO).apply {
                // The mailto: address comes from contactInfo.helpDeskEmail, the same value shown in
                // contactEmail.
                data =
                    Uri.parse("mailto:" + contactInfo.helpDeskEmail)
            }
        try {
            startActivity(Intent.createChooser(email, ""))
        } catch (e: Exception) {
            CrashReporter.recordStartActivityFailure("Contact Form - Email", email.action ?: "")
        }
    }

    private fun callPhone(view: View) {
        val callIntent = Intent(
            Intent.ACTION_DIAL).apply {
            // The tel: number comes from contactInfo.helpDeskPhone, the same value shown in
            // contactNumber. ACTION_DIAL opens the dialer without placing the call.
            data = Uri.parse("tel:" + contactInfo.helpDeskPhone)
        }
        try {
            startActivity(Intent.createChooser(callIntent, ""))
        } catch (e: Exception) {
            CrashReporter.recordStartActivityFailure("Contact Form - Call us", callIntent.action ?: "")
        }
    }

    /**
     * The title reaches the host only when the activity implements NavigationHost. Labels come
     * from TranslationManager keys, while the three contact values are shown untranslated from
     * AppConfig.
     */
    private fun populateTexts() = with(b) {
        (activity as? NavigationHost)?.setTitle(TranslationManager.translate("contact.title"))
        financeHeader.text = TranslationManager.translate("contact.finance")
        contactForm.text = TranslationManager.translate("contact.form")
        callUs.text = TranslationManager.translate("contact.call")
        email.text = TranslationManager.translate("contact.email")
        socialNetwork.text = TranslationManager.translate("contact.networks")
        contactNumber.text = contactInfo.helpDeskPhone
        contactWorkingTime.text = contactInfo.helpDeskHours
        contactEmail.text = contactInfo.helpDeskEmail
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = ContactFragmentBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Shows the bottom bar again after onViewCreated hid it; this runs when the fragment is
     * destroyed, not when only its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? NavigationHost)?.setBottomBarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavigationHost)?.setBottomBarVisible(false)
        populateTexts()
        setupListeners()
    }

    companion object {
        /**
         * Returns the fragment typed as BaseChatFragment, with an empty arguments Bundle.
         */
        fun newInstance(): BaseChatFragment = ContactFragment().apply {
            arguments = Bundle()
        }
    }
}
