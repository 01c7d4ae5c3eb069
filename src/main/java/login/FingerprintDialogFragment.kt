/*
 * Shows a dialog with translated title and content, plus an OK button that dismisses it.
 * onCreateView inflates the binding, onViewCreated makes the window background transparent, wires
 * the button and fills in the texts, and onDestroy drops the binding. binding is therefore usable
 * only between view creation and destruction.
 */
package login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.translations.TranslationManager
import app.ui.binding.FingerprintDisabledDialogBinding

class FingerprintDialogFragment : DialogFragment() {

    private var _binding: FingerprintDisabledDialogBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroy clears
     * _binding.
     */
    private val binding get() = _binding!!

    private fun onOkClicked(view: View) = dismiss()

    private fun bindTexts() {
        binding.apply {
            fingerprintTitle.text = TranslationManager.getTranslation("fingerprint.dialog.title")
            fingerprintContent.text = TranslationManager.getTranslation("fingerprint.dialog.content")
            btnOk.text = TranslationManager.getTranslation("fingerprint.dialog.ok.button")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FingerprintDisabledDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dialog and its window may be null, so the safe calls skip this step rather than throw.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.btnOk.setOnClickListener(::onOkClicked)
        bindTexts()
    }

    companion object {
        fun newInstance() = FingerprintDialogFragment()
    }
}
