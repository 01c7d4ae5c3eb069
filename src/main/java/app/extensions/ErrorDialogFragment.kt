/*
 * Shows a dialog with a title and an OK button, which closes it and notifies an optional listener.
 * newInstance builds it from a Bundle, and the view reads the "title" entry once it is created.
 * The binding exists only from onCreateView until onDestroy.
 */
package app.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.translations.TranslationManager
import app.ui.binding.WrongCredentialsDialogBinding

class ErrorDialogFragment : DialogFragment() {
    private var listener: Listener? = null
    private var _binding: WrongCredentialsDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WrongCredentialsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window is in use, so the dialog spans the full width
        // and is only as tall as its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Transparent window background, so only the inflated layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.okButton.setOnClickListener { onOkClicked(it) }
        bindTitle()
    }

    /**
     * Dismisses first, then notifies. Without a listener, OK only closes the dialog.
     */
    private fun onOkClicked(view: View) {
        dismiss()
        listener?.onConfirmed()
    }

    private fun bindTitle() {
        // If the "title" entry is missing or there are no arguments, a null title is passed.
        binding.titleText.setText(arguments?.getString("title"))
        binding.okButton.setText(TranslationManager.getTranslation("wrong.credential.dialog.ok.button"))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {

        fun onConfirmed()
    }

    companion object Factory {
        fun newInstance(args: Bundle): ErrorDialogFragment = ErrorDialogFragment().apply {
            // Not cancelable, so back presses and outside touches do not close it; only OK does.
            isCancelable = false
            arguments = args
        }
    }
}
