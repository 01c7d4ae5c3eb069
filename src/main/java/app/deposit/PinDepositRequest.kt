/*
 * Holds a PIN, a control number and a channel string for a deposit request.
 */
package app.deposit

data class PinDepositRequest(val pin: String, val controlNumber: String, val channel: String) {
}
