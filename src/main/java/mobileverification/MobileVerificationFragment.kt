/*
 * Lets the user enter a mobile number, verifies it through ClientService and reports the outcome
 * to an optional listener as verified, not verified or error. Clicks launch a coroutine on a
 * main-thread scope owned by the fragment, and that scope is cancelled in onDestroy. The bottom
 * bar is hidden once the view is created and shown again in onDestroy.
 */
package mobileverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.ui.BaseChatFragment
import app.client.ClientService
import app.extensions.handleResult
import navigation.NavigationHost
import app.translations.TranslationManager
import app.ui.binding.FragmentMobileVerificationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

class MobileVerificationFragment : BaseChatFragment() {

    private var _binding: FragmentMobileVerificationBinding? = null
    private val binding get() = _binding!!

    private val verificationService: ClientService by lazy {
        getKoin().get<ClientService>()
    }

    /**
     * Set by the host; while it is null, verification results are dropped without notice.
     */
    var listener: MobileVerificationListener? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later clicks, and
     * Dispatchers.Main runs the listener callbacks on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        // The number is read when the click happens, before the coroutine starts, so edits made
        // while the request runs do not change it.
        private fun onVerifyClicked(
            binding: FragmentMobileVerificationBinding,
            fragment: MobileVerificationFragment,
            view: View
        ) {
            val mobileNumber = binding.mobileNumber.text.toString()
            // handleResult routes the service result: on success the call branches on
            // authTokens.verified, and any error goes to onError.
            fragment.scope.launch {
                fragment.verificationService.verifyPhoneNumber(mobileNumber)
                    .handleResult(
                        onSuccess = { authTokens ->
                            if (authTokens.verified) {
                                fragment.listener?.onVerified()
                            } else {
                                fragment.listener?.onNotVerified()
                            }
                        },
                        onError = {
                            fragment.listener?.onError()
                        }
                    )
            }
        }

        fun newInstance(): MobileVerificationFragment {
            val fragment = MobileVerificationFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private fun bindClickListeners() {
        // The lambda captures this binding instance instead of reading the getter later, when the
        // binding may already be null.
        val binding = this.binding
        binding.btnVerify.setOnClickListener { onVerifyClicked(binding, this, it) }
    }

    private fun bindTexts() {
        (activity as? NavigationHost)?.setTitle(
            TranslationManager.getTranslation("mobile.vefification.fragment.title")
        )

        val binding = binding

        binding.txtDescription.text =
            TranslationManager.getTranslation("mobile.vefification.fragment.description")

        binding.mobileNumber.hint =
            TranslationManager.getTranslation("mobile.vefification.fragment.enter.code")

        binding.btnVerify.text =
            TranslationManager.getTranslation("mobile.vefification.fragment.verify")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMobileVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cancelling the scope stops pending verifications so the listener is not called after
     * destruction, and the bottom bar hidden in onViewCreated is shown again.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        _binding = null
        (activity as? NavigationHost)?.setBottomBarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavigationHost)?.setBottomBarVisible(false)
        bindTexts()
        bindClickListeners()
    }
}
