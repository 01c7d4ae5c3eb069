/*
 * Shows a small result dialog whose body text, listener flag and new password all travel in its
 * arguments Bundle, which create builds. Once the view exists, it clears the window background,
 * wires the OK button, fills the title and button text from TranslationManager and fills the body
 * from the arguments. Pressing OK passes the stored password to the listener only when the flag is
 * set, then dismisses the dialog.
 */
package app.changepassword

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.translations.TranslationManager
import app.ui.binding.ChangePasswordDialogBinding

/**
 * These Bundle keys are written by create and read back by onConfirmClick and
 * populateViewInformation.
 */
private const val CHANGE_PASSWORD_TEXT_KEY = "change_password_text"
private const val SET_LISTENER_KEY = "set_listener_key"
private const val NEW_PASSWORD_KEY = "new_password"

class ChangePasswordDialogFragment : DialogFragment() {

    private var binding: ChangePasswordDialogBinding? = null
    private val mBinding get() = binding!!

    /**
     * The listener is held only in memory, not in the arguments; while it is null, confirming just
     * dismisses the dialog.
     */
    private var listener: ChangePasswordListener? = null

    fun setListener(listener: ChangePasswordListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChangePasswordDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background means only what the inflated layout itself draws is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setupListeners()
        populateViewInformation()
    }

    private fun setupListeners() {
        mBinding.okButton.setOnClickListener {
            onConfirmClick()
        }
    }

    private fun onConfirmClick() {
        // The null check comes first because requireArguments throws when no arguments were set; a
        // missing password is read as an empty string.
        if (arguments != null && requireArguments().getBoolean(SET_LISTENER_KEY, false))
            listener?.onConfirm(requireArguments().getString(NEW_PASSWORD_KEY) ?: "")

        this@ChangePasswordDialogFragment.dismiss()
    }

    private fun populateViewInformation() {
        mBinding.titleText.text = TranslationManager.getTranslation("change.password.dialog.title")
        mBinding.okButton.text = TranslationManager.getTranslation("change.password.dialog.ok.button")
        mBinding.contentText.text = arguments?.getString(
            CHANGE_PASSWORD_TEXT_KEY
        ) ?: ""
    }

    companion object FACTORY {
        fun create(text: String, setListener: Boolean, newPassword: String): ChangePasswordDialogFragment {
            val retVal = ChangePasswordDialogFragment()
            val args = Bundle()
            args.putString(CHANGE_PASSWORD_TEXT_KEY, text)
            args.putBoolean(SET_LISTENER_KEY, setListener)
            args.putString(NEW_PASSWORD_KEY, newPassword)
            retVal.arguments = args
            return retVal
        }
    }
}
