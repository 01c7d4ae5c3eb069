/*
 * Shows a full-width dialog with translated texts. The close button finishes the host activity,
 * and the other button reports confirmation to a listener the host sets through setListener. When
 * the injected MenuProvider reports isFaceIdEnabled() true, the confirm button is hidden and only
 * closing is possible. The binding lives from onCreateView until onDestroy.
 */
package app.geolocation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.GeolocationDialogBinding
import ui.menu.MenuProvider
import app.translations.TranslationManager
import fortuna.vegas.android.presentation.splash.SplashActivity
import org.koin.android.ext.android.inject

/**
 * DialogFragment para exibir o alerta de geolocalização
 */
class GeolocationDialogFragment : DialogFragment() {

    private var _binding: GeolocationDialogBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroy, so read it
     * only from view callbacks.
     */
    private val binding get() = _binding!!

    /**
     * A plain reference, not kept in arguments, so after the fragment is recreated it is null and
     * confirm clicks do nothing until setListener is called again.
     */
    private var listener: SplashActivity.GeolocationDialogListener? = null
    private val repository by inject<MenuProvider>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = GeolocationDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. The dialog spans the screen
        // width and its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val botaoAcao = binding.btnOpenUrl
        if (repository.isFaceIdEnabled()) {
            botaoAcao.visibility = View.GONE
        } else {
            botaoAcao.setOnClickListener(::onContinueClicked)
        }

        binding.btnClose.setOnClickListener(::onCloseClicked)
        bindTexts()
    }

    private fun onCloseClicked(view: View) {
        // Finishes the whole host activity, not just this dialog.
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun bindTexts() {
        binding.run {
            title.text = TranslationManager.getTranslation("geolocation.title")
            message.text = TranslationManager.getTranslation("geolocation.message")

            btnClose.text = TranslationManager.getTranslation("geolocation.close")
            btnOpenUrl.text = TranslationManager.getTranslation("geolocation.mobile.web")
        }

    }

    private fun onContinueClicked(view: View) {
        listener?.onGeolocationConfirmed()
    }

    fun setListener(listener: SplashActivity.GeolocationDialogListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * Cria uma nova instância do GeolocationDialogFragment
         * @return Nova instância do dialog fragment
         */
        fun newInstance(): GeolocationDialogFragment {
            val args = Bundle()
            val fragment = GeolocationDialogFragment()
            // Blocks dismissal by the back key and by touches outside, leaving the buttons as the
            // only ways out. The empty Bundle makes arguments non-null.
            fragment.isCancelable = false
            fragment.arguments = args
            return fragment
        }
    }
}
