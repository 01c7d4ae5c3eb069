/*
 * Retrofit endpoints for the two deposit methods; each posts its request object as the JSON body
 * and may return a null response.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.rest

import app.deposit.BarcodeDepositRequest
import app.deposit.DepositResponse
import app.deposit.PinDepositRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface DepositApi {
    @POST("ssbt/creditslip/deposit/barcode")
    suspend fun depositBarcode(@Body request: BarcodeDepositRequest): DepositResponse?

    @POST("ssbt/creditslip/deposit/pin")
    suspend fun depositPin(@Body request: PinDepositRequest): DepositResponse?
}
