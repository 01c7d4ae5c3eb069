package app.di

import account.AccountManager2
import account.AccountManager2Impl
import alert.AlertRepository
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.room.Room
import app.bonus.BonusMessagesViewModel
import cache.CacheService
import carousel.CarouselRepository
import ce.CategoryRepo
import client.ClientRepository
import app.config.AppConfig
import fortuna.vegas.android.data.local.database.AppDatabase
import app.game.GameHelper
import app.games.repo.GamesRepository
import keyboard.SoftInputHider
import log.repository.LogRepository
import logging.DefaultLogStore
import logging.LogStore
import ui.menu.MenuProvider
import org.koin.dsl.module
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs
import promotions.PromotionRepository
import app.client.RestService

val alertModule = module { }

val cacheModule = module { }

val databaseModule = module {
    fun provideDatabase(application: Application): AppDatabase {
        val builder = Room.databaseBuilder(
            application,
            AppDatabase::class.java, "vegasRoomDatabase.dbo"
        ).g().fallbackToDestructiveMigration()
        return builder.build()
    }

    // Built once per Koin container on first request; every repository below shares this instance
    // and its DAOs.
    single { provideDatabase(get()) }
}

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

val storageModule = module { }

val networkModule = module {
    fun createStore(application: Application): LogPrefs {
        return LogPrefs(application)
    }

    fun createClient(
        application: Application,
        menuProvider: MenuProvider,
    ): UserDataPrefs {
        return UserDataPrefs(application, menuProvider)
    }

    single { createClient(get(), get()) }

    single { createStore(get()) }
}

val reportModule = module { }

val accountModule = module {
    fun newAccountRepository(context: Context, manager: AccountManager): AccountManager2 {
        return AccountManager2Impl(context, manager)
    }

    // Context must already be bound in the container, because AccountManager.get needs it to
    // return the system account service.
    single { AccountManager.get(get()) }
    single { newAccountRepository(get(), get()) }
}

val billingModule = module { }

val paymentModule = module { }

val syncModule = module { }
