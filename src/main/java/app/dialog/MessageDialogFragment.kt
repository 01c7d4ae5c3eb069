/*
 * Shows a non-cancelable dialog whose title, message and button text come from the dialog_title,
 * dialog_message and dialog_button argument keys. The OK button is its only way to close.
 * onCreateView reads the arguments and inflates the binding. onViewCreated makes the window
 * background transparent, wires the button and fills the views. onStart sizes the window to full
 * width and content height.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.WrongCredentialsDialogBinding

class MessageDialogFragment : DialogFragment() {

    private var binding: WrongCredentialsDialogBinding? = null
    private val b get() = binding!!

    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun populateViews() = with(b) {
        titleText.text = title
        contentText.text = message
        okButton.text = buttonText
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A missing key leaves its field null, and TextView shows null as empty text.
        arguments?.let { bundle ->
            title = bundle.getString("dialog_title")
            message = bundle.getString("dialog_message")
            buttonText = bundle.getString("dialog_button")
        }

        binding = WrongCredentialsDialogBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then, and it overrides the default
        // dialog width.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        b.okButton.setOnClickListener {
            dismissOnClick(it)
        }

        populateViews()
    }

    companion object {
        fun newInstance(args: Bundle) =
            MessageDialogFragment().apply {
                // Back presses and outside taps do not dismiss the dialog, so only the OK button
                // closes it.
                isCancelable = false
                arguments = args
            }
    }
}
