/*
 * Builds the deposit Koin module once from DepositModuleDefinition. The JvmName keeps the getter
 * function from clashing with the property's own getter.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.inject

import org.koin.core.module.Module
import org.koin.dsl.module

public val ssbtCreditslipDepositModule: Module = module(moduleDeclaration = DepositModuleDefinition)

@JvmName("ssbtCreditslipDepositModuleOf") fun getSsbtCreditslipDepositModule() = ssbtCreditslipDepositModule
