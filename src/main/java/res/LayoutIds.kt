package res

/**
 * The layouts of the deposit screens.
 */
typealias LayoutIds = eu.tormetor.lib.ssbt.creditslip.deposit.R.layout
