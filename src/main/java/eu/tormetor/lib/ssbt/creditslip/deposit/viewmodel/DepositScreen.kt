package eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel

/**
 * The child screen DepositFragment shows: one of the two inputs, or the deposit's progress.
 */
enum class DepositScreen {
    BARCODE,
    PIN,
    PROGRESS
}
