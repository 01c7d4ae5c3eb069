package eu.tormetor.lib.ssbt.creditslip.deposit.inject

import app.dispatch.DefaultDispatcherProvider
import app.dispatch.DispatcherProvider
import eu.tormetor.lib.ssbt.creditslip.deposit.repository.DepositRepository
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositApi
import eu.tormetor.lib.ssbt.creditslip.deposit.rest.DepositService
import eu.tormetor.lib.ssbt.creditslip.deposit.viewmodel.DepositViewModel
import logging.ExceptionLogger
import ml.b_2
import ml.c_2
import ml.d_2
import ml.e_2
import retrofit2.Retrofit

/**
 * Internal module definition for dependency injection (DI).
 * This module provides all necessary components for the deposit feature.
 */
internal object DepositModuleDefinition : (pl.a_2) -> Unit {
    /**
     * Ignores scope and parameters and always returns a new DefaultDispatcherProvider.
     */
    internal object NetworkSingleton : (tl.a_2, ql.a_2) -> DispatcherProvider  {
        override fun invoke(p1: tl.a_2, p2: ql.a_2): DispatcherProvider {
            return DefaultDispatcherProvider()
        }
    }

    internal object DepositApiFactory : (tl.a_2, ql.a_2) -> DepositService {
        override fun invoke(
            scope: tl.a_2,
            parameters: ql.a_2
        ): DepositService {
            // Retrofit and ExceptionLogger must be bound elsewhere in the scope, because this
            // module registers neither.
            val retrofit = scope.e<Retrofit>(Retrofit::class, null, null)

            val depositApi = DepositApi::class.java.let { retrofit.create(it) }
            val errorLogger = scope.e<ExceptionLogger>(ExceptionLogger::class, null, null)
            return DepositService(getDepositApi = depositApi, getErrorLogger = errorLogger)
        }
    }

    internal object DepositRepositoryFactory : (tl.a_2, ql.a_2) -> DepositRepository {
        override fun invoke(
            scope: tl.a_2,
            parameters: ql.a_2
        ): DepositRepository {
            // Needs the DispatcherProvider and DepositService definitions registered below.
            return DepositRepository(
                dispatchers = scope.e<DispatcherProvider>(DispatcherProvider::class, null, null),
                service = scope.e<DepositService>(DepositService::class, null, null)
            )
        }
    }

    internal object DepositViewModelFactory : (tl.a_2, ql.a_2) -> DepositViewModel {
        override fun invoke(
            scope: tl.a_2,
            parameters: ql.a_2
        ): DepositViewModel {
            // Needs the DispatcherProvider and DepositRepository definitions registered below.
            return DepositViewModel(
                dispatcher = scope.e<DispatcherProvider>(DispatcherProvider::class, null, null),
                depositRepository = scope.e<DepositRepository>(DepositRepository::class, null, null)
            )
        }
    }
    /**
     * Registers four definitions: the dispatcher, service and repository with d_2.Single, then the
     * view model.
     */
    override fun invoke(module: pl.a_2) {
        val definitions = c_2.a

        val networkSingleton = b_2<DispatcherProvider>(null, null, DispatcherProvider::class)
        networkSingleton.n(NetworkSingleton)
        networkSingleton.o(d_2.Single)
        module.a(networkSingleton, e_2(false, false))

        val depositApiFactory = b_2<DepositService>(null, null, DepositService::class)
        depositApiFactory.n(DepositApiFactory)
        depositApiFactory.o(d_2.Single)
        module.a(depositApiFactory, e_2(false, false))

        val depositRepositoryFactory = b_2<DepositRepository>(null, null, DepositRepository::class)
        depositRepositoryFactory.n(DepositRepositoryFactory)
        depositRepositoryFactory.o(d_2.Single)
        module.a(depositRepositoryFactory, e_2(false, false))

        val depositViewModelFactory = b_2<DepositViewModel>(null, null, DepositViewModel::class)
        depositViewModelFactory.n(DepositViewModelFactory)
        // This is the only definition using d_2.Factory instead of d_2.Single, and its e_2 is
        // built through a different constructor.
        depositViewModelFactory.o(d_2.Factory)
        module.a(depositViewModelFactory, e_2(false, false, 1, null))

        il.a_2.a(depositViewModelFactory)

    }
}
