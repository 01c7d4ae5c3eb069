package res

/**
 * The view ids of the deposit screens.
 */
typealias IdIds = eu.tormetor.lib.ssbt.creditslip.deposit.R.id
