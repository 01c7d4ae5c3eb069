/*
 * Runs the login screen: it reads a fingerprint flag and an optional open-flow reason from its
 * arguments, fills the form from LoginViewModel, and sends button taps and validated credentials
 * to that view model. The view model answers through loginState, and observeState turns each
 * UiEvent into a UI step such as a progress bar, a dialog, the biometric prompt, a password
 * change, mobile verification or terms and conditions. Several of those steps end by calling back
 * into the view model with the current username and password field texts, so the binding must
 * still exist when they fire. The bottom bar is hidden while the screen is shown and restored on
 * detach.
 */
package login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.analytics.AnalyticsTracker
import app.changepassword.ChangePasswordFragment
import app.changepassword.ChangePasswordListener
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.extensions.UiEvent
import app.extensions.dismissKeyboard
import app.extensions.showErrorDialog
import app.extensions.showInfoDialog
import app.extensions.validateField
import app.language.ContentFragment
import app.translations.TranslationManager
import app.ui.binding.FragmentLoginBinding
import com.google.android.material.snackbar.Snackbar
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import fortuna.vegas.android.utils.enums.OpenLoginEnum
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobileverification.MobileVerificationFragment
import mobileverification.MobileVerificationListener
import navigation.NavigationHost
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import termsandconditions.TermsAndConditionsDialog
import termsandconditions.TermsAndConditionsListener

class LoginFragment : BaseChatFragment(), ContentFragment, TermsAndConditionsListener {

    /**
     * Nullable because onViewCreated overwrites it with arguments?.getBoolean, which yields null
     * when the fragment has no arguments; the login button treats null as false.
     */
    private var fingerprintEnabled: Boolean? = false
    /**
     * Resolved from Koin only on first use, which is the first tap on register or forgot password.
     */
    private val config: AppConfig by lazy { getKoin().get() }

    companion object {

        /**
         * Stores both values in the argument bundle under the keys that onViewCreated reads back;
         * a null openLoginFlow is stored as is and later skips handleOpenFlow.
         */
        fun newInstance(
            fingerprintEnabled: Boolean,
            openLoginFlow: OpenLoginEnum? = null
        ): BaseChatFragment {

            val fragment = LoginFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("fingerprint_enabled", fingerprintEnabled)
                putSerializable("login_open_flow", openLoginFlow)
            }
            return fragment
        }
    }

    private val viewModel: LoginViewModel by viewModel()

    private var binding: FragmentLoginBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroy has cleared the
     * binding.
     */
    private val requireBinding get() = binding!!
    private val requireViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.track(activity, "login")
        fingerprintEnabled = arguments?.getBoolean("fingerprint_enabled")
        (activity as? NavigationHost)?.setBottomBarVisible(false)
        setupListeners()
        observeState()
        updateKeepLoggedIn()
        updateUsername()
        (arguments?.getSerializable("login_open_flow") as OpenLoginEnum?)?.let {
            handleOpenFlow(it)
        }
        // Runs last, after the observer is registered and the switch and username field are filled
        // from the view model, so any state it leads to finds the observer and the prefilled
        // username in place.
        requireViewModel.checkSavedLogin()
    }

    override fun onResume() {
        super.onResume()
        // Done on every resume rather than once, so the labels are refreshed from
        // TranslationManager each time the screen returns to the foreground.
        applyLocalizedTexts()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? NavigationHost)?.setBottomBarVisible(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun setupListeners() {
        with(requireBinding) {
            loginButton.setOnClickListener {
                dismissKeyboard(loginPassword)
                // The button passes the flag from the arguments, while a successful biometric
                // prompt always passes true.
                submitLogin(fingerprintEnabled ?: false)
            }
            registerButton.setOnClickListener { openWebView(config.registrationUrl) }
            // This listener is attached before updateKeepLoggedIn sets the switch, so restoring a
            // saved value of true fires it and calls setRememberMe(true) again.
            loginSwitch.setOnCheckedChangeListener { _, isChecked ->
                requireViewModel.setRememberMe(isChecked)
            }
            loginForgotPassword.setOnClickListener { openWebView(config.forgotPasswordUrl) }
        }
    }

    private fun observeState() {
        // A null event, or a null result from take(), matches no is branch and falls to the empty
        // else branch.
        requireViewModel.loginState.observe(viewLifecycleOwner) { event ->
            when (val state = event?.take()) {
                is UiEvent.Loading -> showNetworkError()
                is UiEvent.Started -> showBiometricPrompt()
                is UiEvent.Cancelled -> finishWithResult()
                is UiEvent.Empty -> showLoading()
                is UiEvent.Retry -> showWrongCredentials()
                is UiEvent.Finished -> openMobileVerification()
                is UiEvent.Closed -> showNewPasswordDialog()
                is UiEvent.PlayerMessage -> showMessageDialog(state.message)
                is UiEvent.TermsConditionsShown -> {
                    showTermsAndConditions(state.tcUrl, state.tcVersion)

                }
                else -> {}
            }
        }
    }

    /**
     * Called through TermsAndConditionsListener; showTermsAndConditions registers this fragment as
     * the dialog's listener, and the current field texts are sent along with false.
     */
    override fun onAccepted() {
        requireViewModel.termsAndConditionsAccepted(
            requireBinding.loginUsername.text.toString(),
            requireBinding.loginPassword.text.toString(),
            false
        )
    }


    private fun applyLocalizedTexts() {

        (activity as? NavigationHost)?.setTitle(TranslationManager.getTranslation("login"))

        with(requireBinding) {

            loginUsernameTextInputLayout.hint =
                TranslationManager.getTranslation("username")

            loginPasswordTextInputLayout.hint =
                TranslationManager.getTranslation("password")

            rememberText.text =
                TranslationManager.getTranslation("login.keep.logged")

            loginButton.text =
                TranslationManager.getTranslation("login")

            registerButton.text =
                TranslationManager.getTranslation("register")

            loginForgotPassword.text =
                TranslationManager.getTranslation("login.forgot.password")

            biometricTitle.text =
                TranslationManager.getTranslation("biometric.button.title")

            biometricBody.text =
                TranslationManager.getTranslation("biometric.button.body")
        }
    }
    /**
     * Makes the label visible, since it is only shown when a known open flow asks for it.
     */
    private fun showInfoText(text: String) {
        with(requireBinding.loginInfoText) {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    /**
     * Only this state shows the progress bar; the network error, wrong credentials, player message
     * and terms handlers hide it again.
     */
    private fun showLoading() {
        requireBinding.loginProgressBar.visibility = View.VISIBLE
    }

    private fun showNetworkError() {
        // The snackbar is anchored to the password field's layout.
        Snackbar.make(
            requireBinding.loginPasswordTextInputLayout,
            TranslationManager.getTranslation("login.network.error"),
            Snackbar.LENGTH_LONG
        ).show()
        requireBinding.loginProgressBar.visibility = View.GONE
    }

    private fun showWrongCredentials() {
        requireBinding.loginProgressBar.visibility = View.GONE
        parentFragmentManager.showInfoDialog(
            title = TranslationManager.getTranslation("wrong.credential.dialog.title"),
            message = TranslationManager.getTranslation("wrong.credential.dialog.content"),
            button = TranslationManager.getTranslation("wrong.credential.dialog.ok.button"),
            tag = "credentials"
        )
    }

    private fun showMessageDialog(message: String?) {
        requireBinding.loginProgressBar.visibility = View.GONE
        parentFragmentManager.showInfoDialog(
            title = TranslationManager.getTranslation("player.message.dialog.title"),
            message = message,
            button = TranslationManager.getTranslation("player.message.dialog.ok.button"),
            tag = "player_message"
        )
    }

    private fun finishWithResult() {
        // Puts result code 3 on the host activity before leaving this screen.
        activity?.setResult(3)
        goBackChild()
    }

    private fun handleOpenFlow(flow: OpenLoginEnum) {
        // Other enum values, such as any value besides favorites and games, show no info text.
        when (flow) {
            OpenLoginEnum.FROMFAVORITES -> {
                showInfoText(TranslationManager.getTranslation("login.infotext.favorites"))
            }
            OpenLoginEnum.FROMGAMES -> {
                showInfoText(TranslationManager.getTranslation("login.infotext.games"))
            }
            else -> {}
        }
    }

    private fun submitLogin(fingerprintEnabled: Boolean) {
        with(requireBinding) {
            // Both fields are validated so that each one shows its own error.
            var valid = true

            if (!validateField(
                    loginUsername,
                    loginUsernameTextInputLayout,
                    TranslationManager.getTranslation("login.empty.username")
                )
            ) valid = false

            if (!validateField(
                    loginPassword,
                    loginPasswordTextInputLayout,
                    TranslationManager.getTranslation("login.empty.password")
                )
            ) valid = false

            // For example, if the username check fails and the password check passes, valid stays
            // false and no login attempt is made.
            if (valid) {
                requireViewModel.attemptLogin(
                    fingerprintEnabled,
                    loginUsername.text.toString(),
                    loginPassword.text.toString()
                )
            }
        }
    }

    private fun updateKeepLoggedIn() {
        // Reads the saved remember-me state so the switch matches it when the view is built.
        requireBinding.loginSwitch.isChecked = requireViewModel.isRememberMeEnabled

    }

    private fun updateUsername() {
        requireBinding.loginUsername.setText(requireViewModel.getSavedUsername())
    }

    private fun showBiometricPrompt() {
        // A null context leaves the result null, which is not BIOMETRIC_SUCCESS, so the
        // disabled-fingerprint dialog is shown instead of the prompt.
        val biometricResult =
            context?.let { BiometricManager.from(it)?.canAuthenticate() }

        if (biometricResult != BiometricManager.BIOMETRIC_SUCCESS) {
            FingerprintDialogFragment.newInstance().show(parentFragmentManager, "fingerprintdisableddialog")
        }else{
            // BiometricPrompt delivers its callbacks on this single background thread, so a step
            // that touches the view model or binding must switch back to the UI thread.
            val executor = Executors.newSingleThreadExecutor()
            val biometricPrompt = BiometricPrompt(this, executor, object :
                BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // An error ends the prompt, so the executor is shut down here and on success;
                    // a failed match keeps the prompt open and the executor alive for another try.
                    executor.shutdown()
                    Log.d("BIOMETRIC_LOG", "An unrecoverable error occurred")
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.d("BIOMETRIC_LOG", "Fingerprint not recognised")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    executor.shutdown()
                    // Posted to the UI thread because this callback runs on the executor thread;
                    // the credentials come from the fields as they are at that moment.
                    activity?.runOnUiThread {
                        requireViewModel.attemptLogin(true, requireBinding.loginUsername.text.toString(), requireBinding.loginPassword.text.toString())
                    }
                    Log.d("BIOMETRIC_LOG", "Fingerprint recognised successfully")
                }
            })

            val titleRaw = TranslationManager.getTranslation("biometric.login.title")

            // Fall back to the bundled title when no translation is available.
            val title: CharSequence =
                titleRaw.ifEmpty {
                    requireContext().getString(R.string.biometric_title)
                }

            // The title, description and cancel text all come from TranslationManager; only the
            // title has a bundled fallback.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)

                .setDescription(TranslationManager.getTranslation("biometric.login.description"))
                .setNegativeButtonText(TranslationManager.getTranslation("biometric.login.cancel"))
                .build()

            biometricPrompt.authenticate(promptInfo)
        }
    }

    private fun showNewPasswordDialog() {
        // The dialog is shown as a child, and its confirm callback pops the parent back stack
        // before reporting the new password.
        val dialog = ChangePasswordFragment.FACTORY.create()
        dialog.setListener(object : ChangePasswordListener {
            override fun onConfirm(newPassword: String) {
                popBackStack()
                // Unlike the other calls, a null field text becomes an empty string here through
                // orEmpty.
                requireViewModel.passwordChangedSuccessfully(
                    requireBinding.loginUsername.text?.toString().orEmpty(),
                    newPassword,
                    false
                )
            }
        })
        showChild(dialog)
    }

    private fun openWebView(url: String) {
        showChild(WebViewFragment.newInstance(url))
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    private fun openMobileVerification() {
        val dialog = MobileVerificationFragment.newInstance()
        dialog.listener = object : MobileVerificationListener {
            override fun onNotVerified() {
                // The error dialog is launched on the main dispatcher, so it is shown on the main
                // thread whichever thread calls this listener.
                CoroutineScope(Dispatchers.Main).launch {
                    parentFragmentManager.showErrorDialog(
                        TranslationManager.getTranslation("mobile.vefification.not.verified")


                    )
                }
            }

            override fun onVerified() {
                // After the verification screen is popped, the flow goes on to the terms step with
                // the current field texts and false.
                popBackStack()
                requireViewModel.termsAndConditionsAccepted(
                    requireBinding.loginUsername.text.toString(),
                    requireBinding.loginPassword.text.toString(),
                    false
                )
            }

            override fun onError() {
                CoroutineScope(Dispatchers.Main).launch {
                    parentFragmentManager.showErrorDialog(
                        TranslationManager.getTranslation("default.error.message")
                    )
                }
            }
        }
        showChild(dialog)
    }

    private fun showTermsAndConditions(tcUrl: String?, tcVersion: String?) {
        // Hidden first so the progress bar does not stay visible behind the terms dialog.
        requireBinding.loginProgressBar.visibility = View.GONE
        TermsAndConditionsDialog.newInstance(
            tcUrl, tcVersion, this
        ).show(
            parentFragmentManager,
            "fragment_terms_and_conditions"
        )
    }
}
