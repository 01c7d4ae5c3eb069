/*
 * Shows a contact form whose subject spinner, hints, title and button text all come from
 * TranslationManager keys. onViewCreated hides the host's bottom bar, builds the spinner, sets the
 * labels and wires the send button. It then observes two LiveData streams on the ViewModel. The
 * session user's data prefills the identity fields and stops keyboard entry in them. The submit
 * result opens a dialog whose dismissal calls goBackChild, so each completed send, whether it
 * failed or not, leaves the screen.
 */
package app.contact

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.extensions.showErrorDialog
import app.language.ContentFragment
import navigation.NavigationHost
import app.translations.TranslationManager
import app.ui.binding.ContactFormBinding
import fortuna.vegas.android.sk.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ContactFormFragment : BaseChatFragment(), ContentFragment {

    // ViewBinding
    private var _binding: ContactFormBinding? = null
    /**
     * Only usable between onCreateView and onDestroyView; outside that window the non-null assertion
     * throws.
     */
    private val binding get() = _binding!!

    // ViewModel
    private val viewModel: ContactFormViewModel by lazy {
        // Resolved through Koin on first access, which happens when onViewCreated starts
        // observing.
        getViewModel<ContactFormViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ContactFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment instance may live on; any binding access after
        // this throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // The safe cast means a host that is not a NavigationHost keeps its bottom bar unchanged.
        val host = activity as? NavigationHost
        host?.setBottomBarVisible(false)

        setupSpinner()
        setupLabels()
        setupSendButton()

        // Observar submitResult
        viewModel.submitResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe

            // Null values are skipped above; any non-failure result, such as Sent, falls to the
            // success branch with the translated success text.
            if (result is ContactResult.ContactFailed) {
                showErrorDialog(parentFragmentManager, result.message) {
                    goBackChild()
                }
            } else {
                showErrorDialog(
                    parentFragmentManager, TranslationManager.getTranslation("contact.sucesss")
                ) {
                    goBackChild()
                }
            }
        }

        // Cargar datos del cliente cuando estén disponibles
        viewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            user ?: return@observe

            // Prellenar campos
            binding.name.setText(user.firstname)
            binding.surname.setText(user.lastname)
            binding.login.setText(user.nickname)
            binding.email.setText(user.email)

            // Deshabilitar edición
            binding.name.inputType = InputType.TYPE_NULL
            // TYPE_NULL turns off keyboard input, so once a user arrives these four fields keep
            // the session values for submitForm.
            binding.surname.inputType = InputType.TYPE_NULL
            binding.login.inputType = InputType.TYPE_NULL
            binding.email.inputType = InputType.TYPE_NULL
        }
    }

    /** FUNCIONES */

    private fun setupSendButton() {
        binding.submitButton.setOnClickListener {
            // checkValues returns true when something is missing, so true here aborts the send
            // before the analytics event and the request.
            if (checkValues()) return@setOnClickListener
            AnalyticsTracker.logEvent("contactform_send")
            viewModel.submitForm(
                name = binding.name.text.toString(),
                surname = binding.surname.text.toString(),
                login = binding.login.text.toString(),
                email = binding.email.text.toString(),
                subject = binding.contactSpinner.selectedItem.toString(),
                message = binding.message.text.toString()
            )
        }
    }

    /**
     * Devuelve true si algún campo está vacío y marca el error en el primero vacío.
     */
    private fun checkValues(): Boolean {
        // Only emptiness is checked, so a field holding just spaces counts as filled.
        val validName = binding.name.text?.isNotEmpty() == true
        val validSurname = binding.surname.text?.isNotEmpty() == true
        val validLogin = binding.login.text?.isNotEmpty() == true
        val validEmail = binding.email.text?.isNotEmpty() == true
        val validMessage = binding.message.text?.isNotEmpty() == true

        if (validName && validSurname && validLogin && validEmail && validMessage) {
            return false
        }

        val errorMsg = TranslationManager.getTranslation("contact.error.empty")

        // The when stops at the first match, so only one field is marked; with name filled and
        // surname and email empty, only surname gets the error.
        when {
            binding.name.text?.isEmpty() == true -> binding.name.error = errorMsg
            binding.surname.text?.isEmpty() == true -> binding.surname.error = errorMsg
            binding.login.text?.isEmpty() == true -> binding.login.error = errorMsg
            binding.email.text?.isEmpty() == true -> binding.email.error = errorMsg
            binding.message.text?.isEmpty() == true -> binding.message.error = errorMsg
        }
        return true
    }

    /** LABELS */

    private fun setupSpinner() {
        val options = loadSpinnerItems()

        val adapter = ArrayAdapter(
            requireContext(), R.layout.simple_spinner_dropdown_item, options
        )
        // The ArrayAdapter constructor layout draws the closed spinner, and this layout draws the
        // rows of the open drop-down.
        adapter.setDropDownViewResource(R.layout.simple_spinner_selected_item)

        binding.contactSpinner.adapter = adapter
    }

    private fun setupLabels() {
        (activity as? NavigationHost)?.setTitle(TranslationManager.getTranslation("contact.form.title"))
        // The screen title on the line above is set only when the host is a NavigationHost, while
        // these labels are always set.
        binding.submitButton.text = TranslationManager.getTranslation("contact.form.send")

        binding.name.hint = TranslationManager.getTranslation("contact.form.name")
        binding.surname.hint = TranslationManager.getTranslation("contact.form.surname")
        binding.login.hint = TranslationManager.getTranslation("username")
        binding.email.hint = TranslationManager.getTranslation("contact.form.email")
        binding.message.hint = TranslationManager.getTranslation("contact.form.message")
    }

    private fun loadSpinnerItems(): List<String> {
        val itemsString = TranslationManager.getTranslation("contact.spinner.items")
        // A translation of "Billing, Account ,Other" becomes three trimmed items. An empty
        // translation still yields one empty item.
        return itemsString.split(",").map { it.trim() }
    }
}
