package eu.tormetor.lib.ssbt.creditslip.deposit.inject

/**
 * Holds the definitions that DepositModuleDefinition registers.
 */
public val ssbtCreditslipDepositModule: pl.a_2 = vl.a_2.b(false, false, DepositModuleDefinition, 3, null)
