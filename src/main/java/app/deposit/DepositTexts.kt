/*
 * Declares read-only strings for the deposit flow: button labels, titles, input hints, info
 * messages, a form-validation message, and separate error texts for daily-limit and invalid-ticket
 * failures.
 */
package app.deposit

interface DepositTexts {

    val scanButton: String

    val pinButton: String

    val errorTitle: String

    val depositButton: String

    val depositAgainButton: String

    val successTitle: String

    val ticketIdHint: String

    val codeHint: String

    val scanInfo: String

    val pinInfo: String

    val errorInfo: String

    val errorInfoDailyLimit: String

    val errorInfoInvalidTicket: String

    val successInfo: String

    val pinTitle: String

    val formInvalidInput: String

}
