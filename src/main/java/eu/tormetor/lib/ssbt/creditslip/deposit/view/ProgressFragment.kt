/*
 * Shows the result of a deposit as one of three states: a progress bar while loading, or a title,
 * icon, description and "deposit again" button after success or failure. The fragment gets
 * DepositViewModel from its parent fragment, or from itself when it has no parent, and collects
 * its deposit flow for as long as the view exists. Each state is drawn by switching the visibility
 * of the same five views and then filling in texts and an icon. The button label is set once at
 * inflation, and the button returns the view model to the last input screen.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.deposit.DepositFailure
import app.deposit.DepositTexts
import eu.tormetor.lib.ssbt.creditslip.deposit.R
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositState
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class ProgressFragment : Fragment() {
    // shared instance to track deposit state
    private val viewModel: DepositViewModel by sharedViewModel(owner = { parentFragment ?: this })

    // localization texts
    private val localization: DepositTexts by inject()

    /**
     * Show UI for error state
     */
    private fun showError(messageType: DepositFailure?) {
        requireView().findViewById<TextView>(R.id.title).isVisible = true
        requireView().findViewById<ImageView>(R.id.icon).isVisible = true
        requireView().findViewById<TextView>(R.id.description).isVisible = true
        requireView().findViewById<Button>(R.id.deposit_again).isVisible = true
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).isVisible = false

        requireView().findViewById<TextView>(R.id.title).text = localization.errorTitle
        // Null, UNKNOWN and FAILED all show the generic errorInfo text. Because this when is used
        // as an expression, it must cover every DepositFailure value plus null, so a new enum
        // value will not compile until it has a branch here.
        requireView().findViewById<TextView>(R.id.description).text = when (messageType) {
            null, DepositFailure.UNKNOWN, DepositFailure.FAILED -> localization.errorInfo
            DepositFailure.DAILY_LIMITS -> localization.errorInfoDailyLimit
            DepositFailure.INVALID_TICKET -> localization.errorInfoInvalidTicket
        }
        requireView().findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_error)
    }

    /**
     * Show UI for loading state
     */
    private fun showLoading() {
        // Only the progress bar stays visible; titles and icons set by an earlier state are kept
        // but hidden.
        requireView().findViewById<TextView>(R.id.title).isVisible = false
        requireView().findViewById<ImageView>(R.id.icon).isVisible = false
        requireView().findViewById<TextView>(R.id.description).isVisible = false
        requireView().findViewById<Button>(R.id.deposit_again).isVisible = false
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).isVisible = true
    }

    /**
     * Show UI for success state
     */
    private fun showSuccess() {
        // Uses the same visibility pattern as the error state and differs only in the texts and
        // the icon.
        requireView().findViewById<TextView>(R.id.title).isVisible = true
        requireView().findViewById<ImageView>(R.id.icon).isVisible = true
        requireView().findViewById<TextView>(R.id.description).isVisible = true
        requireView().findViewById<Button>(R.id.deposit_again).isVisible = true
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).isVisible = false

        requireView().findViewById<TextView>(R.id.title).text = localization.successTitle
        requireView().findViewById<TextView>(R.id.description).text = localization.successInfo
        requireView().findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_success)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_progress, container, false)

        // set button text
        view.findViewById<Button>(R.id.deposit_again).text = localization.depositAgainButton

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // "Deposit again" button should navigate to input screen
        requireView().findViewById<Button>(R.id.deposit_again).setOnClickListener {
            viewModel.switchToLastInputScreen()
        }

        // show correct state based on current deposit state
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle's scope, so collection stops when the view
            // is destroyed and the requireView calls in the show methods do not run without a
            // view. collectLatest cancels a handler that is still running when a newer state
            // arrives.
            viewModel.deposit.collectLatest { state ->
                when (state) {
                    is DepositState.Loading -> showLoading()
                    is DepositState.Success -> showSuccess()
                    is DepositState.Error -> showError(state.messageType)
                }
            }
        }
    }
}
