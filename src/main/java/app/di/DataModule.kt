package app.di

// Not in the build: an older copy of AppModule (interfaces constructed, DAOs that AppDatabase lacks).
// AppModule is the one getDataModule() loads.

import alert.AlertRepository
import app.bonus.BonusMessagesViewModel
import cache.CacheService
import carousel.CarouselRepository
import ce.CategoryRepo
import client.ClientRepository
import app.config.AppConfig
import app.game.GameHelper
import app.games.repo.GamesRepository
import keyboard.SoftInputHider
import log.repository.LogRepository
import logging.DefaultLogStore
import logging.LogStore
import promotions.PromotionRepository
import app.client.RestService
import fortuna.vegas.android.data.local.database.AppDatabase
import ui.menu.MenuProvider
import org.koin.dsl.module
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs

/**
 * Needs databaseModule and networkModule in the same container: several factories here take
 * AppDatabase, UserDataPrefs or LogPrefs, which only resolve from there.
 */
val dataModule = module {

    fun createTransactionStore(
        appDatabase: AppDatabase,
        client: UserDataPrefs
    ): ClientRepository {
        return ClientRepository(appDatabase, client)
    }

    fun createCardRepository(
        appDatabase: AppDatabase,
        restService: RestService,
        gameHelper: GameHelper,
        menuProvider: MenuProvider
    ): CategoryRepo {
        return CategoryRepo(
            appDatabase.cardDao(),
            restService,
            gameHelper,
            menuProvider
        )
    }

    fun createPaymentRepository(
        repository: UserDataPrefs,
        restService: RestService,
        menuProvider: MenuProvider,
    ): CarouselRepository {
        return CarouselRepository(
            repository,
            restService,
            menuProvider
        )
    }

    fun createLoggerSelector(
        appDatabase: AppDatabase,
        logStore: LogPrefs
    ): LogRepository {
        return LogRepository(
            appDatabase.logDao(),
            logStore)
    }

    fun createAlertDao(appDatabase: AppDatabase): AlertRepository {
        return AlertRepository(
            appDatabase.alertDao()
        )
    }

    fun createEmptyStore(): SoftInputHider {
        return SoftInputHider()
    }

    fun createCompositeRepository(
        client: UserDataPrefs,
        restService: RestService,
        profilePrefs: AppConfig,
        menuProvider: MenuProvider,
    ): PromotionRepository {
        return PromotionRepository(
            client,
            restService,
            profilePrefs,
            menuProvider
        )
    }

    fun createProfileStore(
        appDatabase: AppDatabase,
        restService: RestService,
        users: UserDataPrefs,
        menuProvider: MenuProvider
    ): AppConfig {
        return AppConfig(
            appDatabase,
            restService,
            users,
            menuProvider
        )
    }

    fun createCacheStore(
        appDatabase: AppDatabase
    ): CacheService {
        return CacheService(
            appDatabase.categoryDao()
        )
    }

    fun provideSessionDao(appDatabase: AppDatabase): GamesRepository {
        return GamesRepository(appDatabase)
    }

    single { BonusMessagesViewModel(get(), get(), get()) }
    single { createPaymentRepository(get(), get(), get()) }
    single { createLoggerSelector(get(), get()) }
    // Bound only under the LogStore type, so asking for DefaultLogStore directly will not resolve.
    single<LogStore> { DefaultLogStore() }
    single { provideSessionDao(get()) }
    // Each get() is resolved by the parameter type at that position, so the argument order must
    // match the factory signature.
    single { createTransactionStore(get(), get()) }
    single { createCardRepository(get(), get(), get(), get()) }
    single { createCompositeRepository(get(), get(), get(), get()) }
    // PromotionRepository takes this AppConfig, so both rely on the single instance bound here.
    single { createProfileStore(get(), get(), get(), get()) }
    single { createCacheStore(get()) }
    single { createEmptyStore() }
    single { createAlertDao(get()) }
}
