/*
 * Shows a two-field form, ticket id and code, whose labels and hints come from DepositTexts. The
 * deposit button is enabled only while both fields are non-blank; one watcher re-checks this after
 * every edit to either field. Deposit sends both values to the shared DepositViewModel, and the
 * scan button asks it for the barcode screen, which the parent fragment's collector then shows.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.deposit.DepositTexts
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import logging.ScreenLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import res.IdIds
import res.LayoutIds
import java.util.Locale

internal class PinFragment : Fragment() {

    // Shares the view model with the parent fragment when there is one
    private val viewModel by sharedViewModel<DepositViewModel>(owner = { parentFragment ?: this })
    private val localization by inject<DepositTexts>()
    private val analytics by inject<ScreenLogger>()

    /**
     * Blank means empty or whitespace only, so "  " in either field keeps the form incomplete.
     */
    private fun checkFormFilledUp(): Boolean {
        return !requireView().findViewById<TextInputEditText>(IdIds.pin).text.isNullOrBlank() &&
                !requireView().findViewById<TextInputEditText>(IdIds.code).text.isNullOrBlank()
    }

    private fun deposit() {
        if (checkFormFilledUp()) {
            // The first field is lowercased with Locale.ROOT, so "AB12" is sent as "ab12" whatever
            // the device language; the code is sent exactly as typed.
            viewModel.depositWithPin(
                requireView().findViewById<TextInputEditText>(IdIds.pin).text.toString()
                    .lowercase(Locale.ROOT),
                requireView().findViewById<TextInputEditText>(IdIds.code).text.toString()
            )
        } else {
            // When a field is blank, nothing is sent to the view model and the invalid-input toast
            // is shown instead.
            context?.let { Toast.makeText(it, localization.formInvalidInput, Toast.LENGTH_LONG).show() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_pin, container, false).apply {
            findViewById<TextView>(IdIds.title).text = localization.pinTitle
            findViewById<TextView>(IdIds.description).text = localization.pinInfo
            findViewById<TextInputLayout>(IdIds.pin_layout).hint = localization.ticketIdHint
            findViewById<TextInputLayout>(IdIds.code_layout).hint = localization.codeHint
            findViewById<Button>(IdIds.deposit).text = localization.depositButton
            findViewById<Button>(IdIds.go_barcode).text = localization.scanButton
        }
    }

    /**
     * Shared by both fields; only afterTextChanged acts, updating the button's enabled state.
     */
    private val emptyTextWatcher = object: TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

        override fun afterTextChanged(p0: Editable?) {
            requireView().findViewById<Button>(IdIds.deposit).isEnabled = checkFormFilledUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { analytics.logPinScreen(it) }

        requireView().findViewById<Button>(IdIds.deposit).setOnClickListener { deposit() }
        requireView().findViewById<Button>(IdIds.go_barcode).setOnClickListener { viewModel.switchToBarcodeScreen() }

        // Sets the button state from the current field contents before the watchers are attached,
        // so text already in the fields is taken into account.
        requireView().findViewById<Button>(IdIds.deposit).isEnabled = checkFormFilledUp()

        requireView().findViewById<TextInputEditText>(IdIds.code).addTextChangedListener(emptyTextWatcher)
        requireView().findViewById<TextInputEditText>(IdIds.pin).addTextChangedListener(emptyTextWatcher)
    }
}
