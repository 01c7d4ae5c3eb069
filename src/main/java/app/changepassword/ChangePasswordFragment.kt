/*
 * Hosts the change-password form: it labels the fields from TranslationManager, hides the host's
 * bottom bar while open, and sends the three typed values to ChangePasswordViewModel on submit.
 * The view model answers through its result LiveData, which is observed against the view
 * lifecycle. For each value, field errors and the progress bar are cleared first, then one field
 * error is set or ChangePasswordDialogFragment is opened. The listener set here is handed on to
 * that dialog, which calls it only after a success.
 */
package app.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.translations.TranslationManager
import app.ui.binding.FragmentChangePasswordBinding
import navigation.NavigationHost
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ChangePasswordFragment : BaseChatFragment() {

    /**
     * This listener is passed to each result dialog in showResultDialog, so it must be set before
     * a result arrives for the dialog to receive it.
     */
    private var listener3: ChangePasswordListener? = null

    /**
     * Resolved on first use; the explicit type argument picks Koin's getViewModel extension, since
     * the private getViewModel below takes no type arguments.
     */
    private val viewModel: ChangePasswordViewModel by lazy {
        getViewModel<ChangePasswordViewModel>()
    }

    private var binding: FragmentChangePasswordBinding? = null
    private val mBinding get() = binding!!

    fun setListener(listener: ChangePasswordListener?) {
        this.listener3 = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Restores the bottom bar that onViewCreated hid, but only when the fragment itself is
     * destroyed rather than just its view.
     */
    override fun onDestroy() {
        super.onDestroy()

        (activity as? NavigationHost)?.setBottomBarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseChatFragment>.onViewCreated(view, savedInstanceState)
        (activity as? NavigationHost)?.setBottomBarVisible(false)
        bindTitle()
        setupSubmitListener()
        observeResult()
    }

    private fun setupSubmitListener() {
        mBinding.btnChangePassword.setOnClickListener {
            // Progress shows at once; the next result value hides it again, through clearErrors or
            // showResultDialog.
            mBinding.loginProgressBar.visibility = View.VISIBLE
            getViewModel().changePassword(
                mBinding.currentPassword.text.toString(),
                mBinding.newPassword.text.toString(),
                mBinding.confirmNewPassword.text.toString()
            )

        }
    }

    private fun observeResult() {
        getViewModel().result.observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    /**
     * Runs for every emitted value, so stale errors vanish before the new one is set. For example,
     * CLEAR_ALL and null both fall to the no-op branch after clearErrors, which leaves every field
     * error-free and the progress bar hidden.
     */
    private fun handleResult(result: PasswordChangeResult?) {
        clearErrors()
        when (result) {
            PasswordChangeResult.OLD_PASSWORD -> mBinding.currentPasswordLayout.error =
                TranslationManager.getTranslation("changepassword.form.old.password.empty")
            PasswordChangeResult.NEW_PASSWORD -> mBinding.newPasswordLayout.error =
                TranslationManager.getTranslation("changepassword.form.new.password.empty")
            PasswordChangeResult.NEW_LENGTH -> mBinding.newPasswordLayout.error =
                TranslationManager.getTranslation("changepassword.form.new.password.short")
            PasswordChangeResult.NEW_INVALID -> mBinding.newPasswordLayout.error =
                TranslationManager.getTranslation("changepassword.form.new.password.characters")
            PasswordChangeResult.NEW_CONFIRM -> mBinding.confirmNewPasswordLayout.error =
                TranslationManager.getTranslation("changepassword.form.confirm.password.empty")
            PasswordChangeResult.CONFIRM_INVALID -> mBinding.confirmNewPasswordLayout.error =
                TranslationManager.getTranslation("changepassword.form.new.confirm.password.different")
            PasswordChangeResult.SUCCESS -> showResultDialog(TranslationManager.getTranslation("change.password.dialog.content.success"), true)
            PasswordChangeResult.FAILURE -> showResultDialog(TranslationManager.getTranslation("change.password.dialog.content.fail"), false)
            else -> { /* noop */ }
        }
    }

    private fun clearErrors() {
        mBinding.apply {
            loginProgressBar.visibility = View.GONE
            currentPasswordLayout.error = null
            newPasswordLayout.error = null
            confirmNewPasswordLayout.error = null
        }
    }

    private fun showResultDialog(text: String, success: Boolean) {
        AnalyticsTracker.initialize(requireContext(), true)
        // success doubles as the dialog's listener flag, so only a success dialog forwards a
        // password, taken from the new-password field as it reads at this moment.
        val changePasswordDialog = ChangePasswordDialogFragment.create(text, success, mBinding.newPassword.text.toString())
        changePasswordDialog.setListener(listener3)
        changePasswordDialog.show(parentFragmentManager, "")
        mBinding.loginProgressBar.visibility = View.GONE
    }

    private fun bindTitle() {
        (activity as? NavigationHost)?.setTitle(TranslationManager.getTranslation("changepassword.form.title"))
        mBinding.apply {
            txtDescription.text = TranslationManager.getTranslation("changepassword.form.description")
            currentPassword.hint = TranslationManager.getTranslation("changepassword.form.current.password.hint")
            newPassword.hint = TranslationManager.getTranslation("changepassword.form.new.password.hint")
            confirmNewPassword.hint = TranslationManager.getTranslation("changepassword.form.confirm.new.password.hint")
            btnChangePassword.text = TranslationManager.getTranslation("changepassword.form.change.password")
        }
    }

    /**
     * Renames the JVM method to viewModel; code in this class reaches the lazy property through
     * it.
     */
    @JvmName("viewModel")
    private fun getViewModel(): ChangePasswordViewModel {
        return viewModel
    }

    companion object FACTORY {
        /**
         * Attaches an empty Bundle, so arguments is non-null from the start.
         */
        fun create(): ChangePasswordFragment {
            val retVal = ChangePasswordFragment()
            val args = Bundle()
            retVal.arguments = args
            return retVal
        }
    }
}
