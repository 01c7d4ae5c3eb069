/*
 * Runs both deposit calls on the injected IO dispatcher, so callers on any coroutine context can
 * await the service result, which is null when the request failed.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.repository

import app.dispatch.DispatcherProvider
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositService
import kotlinx.coroutines.withContext

class DepositRepository(
    private val appDispatchers: DispatcherProvider,
    private val depositService: DepositService
) {

    suspend fun depositWithBarcode(
        barcode: String
    ) = withContext(appDispatchers.IO) {
        depositService.depositBarcode(barcode)
    }

    suspend fun depositWithPin(
        pin: String,
        controlNumber: String
    ) = withContext(appDispatchers.IO) {
        depositService.depositPin(pin, controlNumber)
    }
}
