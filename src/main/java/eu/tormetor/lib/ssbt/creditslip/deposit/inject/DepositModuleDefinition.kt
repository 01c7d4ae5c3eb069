/*
 * Wires the deposit feature into Koin: the object is applied to a Module and registers one
 * definition per nested factory. Retrofit and ExceptionLogger build DepositService, that service
 * plus a dispatcher provider build DepositRepository, and the repository plus the same provider
 * build DepositViewModel. Each factory pulls its dependencies from the scope when Koin builds the
 * instance and ignores the passed parameters. Retrofit and ExceptionLogger must therefore be
 * defined in another loaded module, or resolution throws.
 */
package eu.tormetor.lib.ssbt.creditslip.deposit.inject

import app.dispatch.DefaultDispatcherProvider
import app.dispatch.DispatcherProvider
import eu.tormetor.lib.ssbt.creditslip.deposit.repository.DepositRepository
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositApi
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositService
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import logging.ExceptionLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Internal module definition for dependency injection (DI).
 * This module provides all necessary components for the deposit feature.
 */
internal object DepositModuleDefinition : (Module) -> Unit {
    /**
     * Registered as a single, so the repository and every view model receive the same
     * DefaultDispatcherProvider.
     */
    internal object NetworkSingleton : (Scope, ParametersHolder) -> DispatcherProvider  {
        override fun invoke(p1: Scope, p2: ParametersHolder): DispatcherProvider {
            return DefaultDispatcherProvider()
        }
    }

    internal object DepositApiFactory : (Scope, ParametersHolder) -> DepositService {
        override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): DepositService {
            val retrofit = scope.get<Retrofit>(Retrofit::class, null, null)

            // Retrofit generates the DepositApi implementation from the interface's annotations,
            // using whatever base URL and converters the shared Retrofit instance carries.
            val depositApi = DepositApi::class.java.let { retrofit.create(it) }
            val errorLogger = scope.get<ExceptionLogger>(ExceptionLogger::class, null, null)
            return DepositService(api = depositApi, logger = errorLogger)
        }
    }

    internal object DepositRepositoryFactory : (Scope, ParametersHolder) -> DepositRepository {
        override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): DepositRepository {
            return DepositRepository(
                appDispatchers = scope.get<DispatcherProvider>(DispatcherProvider::class, null, null),
                depositService = scope.get<DepositService>(DepositService::class, null, null)
            )
        }
    }

    internal object DepositViewModelFactory : (Scope, ParametersHolder) -> DepositViewModel {
        override fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): DepositViewModel {
            return DepositViewModel(
                dispatcher = scope.get<DispatcherProvider>(DispatcherProvider::class, null, null),
                depositRepository = scope.get<DepositRepository>(DepositRepository::class, null, null)
            )
        }
    }
    /**
     * Registers four definitions: the dispatcher, service and repository as singles, then the
     * view model.
     */
    override fun invoke(module: Module) {
        module.single(definition = NetworkSingleton)

        module.single(definition = DepositApiFactory)

        module.single(definition = DepositRepositoryFactory)

        // Registered through Koin's view model definition, so each owner gets its own
        // DepositViewModel while sharing the singles above.
        module.viewModel(definition = DepositViewModelFactory)
    }
}
