/*
 * Wraps both REST calls so any exception is logged and turned into a null result, and adds the
 * same fixed channel value to every request it builds.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.rest

import app.deposit.BarcodeDepositRequest
import app.deposit.DepositResponse
import app.deposit.PinDepositRequest
import logging.ExceptionLogger

class DepositService(
    private val api: DepositApi,
    private val logger: ExceptionLogger
) {

    companion object {
        // Channel identifier sent with every deposit request
        const val API_CHANNEL = "AOS"
    }

    suspend fun depositBarcode(
        barcodeValue: String
    ): DepositResponse? = try {
        api.depositBarcode(BarcodeDepositRequest(barcodeValue, API_CHANNEL))
    } catch (e: Exception) {
        logger.logException(e)
        // Because of this, callers cannot tell a failed call from a call that returned no body.
        null
    }

    suspend fun depositPin(
        pinValue: String,
        controlNumber: String
    ): DepositResponse? = try {
        api.depositPin(PinDepositRequest(pinValue, controlNumber, API_CHANNEL))
    } catch (e: Exception) {
        logger.logException(e)
        null
    }
}
