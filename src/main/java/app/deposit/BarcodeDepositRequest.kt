/*
 * Holds a barcode string and a channel string for a deposit request.
 */
package app.deposit

data class BarcodeDepositRequest(val barcode: String, val channel: String) {

}
