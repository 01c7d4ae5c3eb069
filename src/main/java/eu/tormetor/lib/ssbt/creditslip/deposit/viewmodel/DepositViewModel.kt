package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deposit.DepositResponse
import app.dispatch.DispatcherProvider
import eu.tormetor.lib.ssbt.creditslip.deposit.repository.DepositRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the shown deposit screen and the state of the last deposit, shared by DepositFragment and
 * its child screens.
 */
class DepositViewModel(
    private val dispatcher: DispatcherProvider,
    private val depositRepository: DepositRepository
) : ViewModel() {

    // No first value: DepositFragment picks the first screen from the camera permission. Each
    // switch is emitted even when it repeats, since a repeated BARCODE re-checks the permission.
    private val screen = MutableSharedFlow<DepositScreen>(1, 0, BufferOverflow.DROP_OLDEST)
    private val state = MutableStateFlow<DepositState>(DepositState.Loading)

    // The input screen of the last deposit, for "deposit again".
    private var lastInputScreen = DepositScreen.BARCODE

    val inputType: Flow<DepositScreen> = screen

    val deposit: Flow<DepositState> = state

    fun switchToBarcodeScreen() {
        screen.tryEmit(DepositScreen.BARCODE)
    }

    fun switchToPinScreen() {
        screen.tryEmit(DepositScreen.PIN)
    }

    fun switchToLastInputScreen() {
        screen.tryEmit(lastInputScreen)
    }

    fun depositWithBarcode(barcode: String) = startDeposit(DepositScreen.BARCODE) {
        depositRepository.depositWithBarcode(barcode)
    }

    fun depositWithPin(pin: String, controlNumber: String) = startDeposit(DepositScreen.PIN) {
        depositRepository.depositWithPin(pin, controlNumber)
    }

    private fun startDeposit(input: DepositScreen, request: suspend () -> DepositResponse?) {
        lastInputScreen = input
        state.value = DepositState.Loading
        screen.tryEmit(DepositScreen.PROGRESS)
        viewModelScope.launch(dispatcher.main) {
            val response = request()
            state.value = when {
                response == null -> DepositState.Error(null)
                response.success == true -> DepositState.Success
                else -> DepositState.Error(response.message)
            }
        }
    }
}
