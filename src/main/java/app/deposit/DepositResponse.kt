/*
 * Holds a nullable success flag and a nullable failure reason for a deposit.
 */
package app.deposit

data class DepositResponse(
        val success: Boolean?,
        val message: DepositFailure?) {
}
