package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

import app.deposit.DepositFailure

/**
 * The state of the last deposit request, shown by ProgressFragment.
 */
sealed class DepositState {

    object Loading : DepositState()

    object Success : DepositState()

    data class Error(val messageType: DepositFailure?) : DepositState()
}
