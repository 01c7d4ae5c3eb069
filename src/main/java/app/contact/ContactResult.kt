/*
 * Closed two-case result: Sent, or ContactFailed carrying a message string.
 */
package app.contact

sealed class ContactResult {
    object Sent : ContactResult()
    data class ContactFailed(val message: String) : ContactResult()
}
