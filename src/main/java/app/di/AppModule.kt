/*
 * Registers the app's repositories, DAOs, logger and UI helpers in Koin. Every one of them is a
 * single, so each is built once and then shared by all consumers. Most single blocks resolve their
 * inputs by type with get() and pass them to a local factory function, which returns the concrete
 * implementation under its interface type. Some depend on one another; PromotionRepository, for
 * example, takes the AppConfig declared here. ContentRepository and BonusMessagesViewModel are
 * built inline instead.
 */
package app.di

import account.AccountManager2
import alert.AlertDao
import alert.AlertDaoImpl
import android.util.Log
import app.bonus.BonusMessagesViewModel
import app.client.RestService
import app.config.AppConfig
import app.config.ConfigurationRepoImpl
import app.game.GameHelper
import app.games.repo.DefaultGamesRepository
import app.games.repo.GamesRepository
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs
import carousel.CarouselRepository
import carousel.CarouselRepositoryImpl
import ce.CategoryRepo
import ce.CategoryRepoImpl
import client.ClientRepository
import client.ClientRepositoryImpl
import content.ContentRepository
import content.ContentRepositoryImpl
import fortuna.vegas.android.data.local.database.AppDatabase
import keyboard.SoftInputHelper
import keyboard.SoftInputHider
import log.repository.LogRepository
import log.repository.LogRepositoryImpl
import log.repository.NoOpLogRepository
import org.koin.core.module.Module
import promotions.PromotionRepository
import promotions.PromotionRepositoryImpl
import storage.CacheStore
import storage.CacheStoreImpl
import ui.menu.MenuProvider

/**
 * As a Module.() -> Unit lambda, it adds its definitions to whichever Koin module it is applied
 * to. The helper functions declared inside are local to it and cannot be called from elsewhere.
 */
internal val AppModule: Module.() -> Unit = {
    fun createPaymentRepository(
        prefs: UserDataPrefs,
        restService: RestService,
        menuProvider: MenuProvider
    ): CarouselRepository = CarouselRepositoryImpl(prefs, restService, menuProvider)

    fun createCardRepository(
        database: AppDatabase,
        restService: RestService,
        gameHelper: GameHelper,
        menuProvider: MenuProvider
    ): CategoryRepo = CategoryRepoImpl(database, restService, gameHelper, menuProvider)

    fun createTransactionStore(
        database: AppDatabase,
        prefs: UserDataPrefs
    ): ClientRepository = ClientRepositoryImpl(database, prefs)

    fun createProfileStore(
        database: AppDatabase,
        restService: RestService,
        prefs: UserDataPrefs,
        menuProvider: MenuProvider
    ): AppConfig = ConfigurationRepoImpl(database, restService, prefs, menuProvider)

    fun createSessionDao(database: AppDatabase): GamesRepository = DefaultGamesRepository(database)

    fun createAlertDao(database: AppDatabase): AlertDao = AlertDaoImpl(database)

    fun createEmptyStore(): SoftInputHider = SoftInputHelper()

    // Picks the persisting logger only when logging is switched on in the prefs.
    fun createLoggerSelector(database: AppDatabase, logPrefs: LogPrefs): LogRepository {
        // Writes the flag to logcat at info level under the tag "LOGGER_ENABLED". The prefs are
        // queried again on the next line to choose the branch.
        Log.i("LOGGER_ENABLED", logPrefs.isLoggerEnabled().toString())
        // Because the result is held as a single, this choice is made once, when the LogRepository
        // instance is created. Changing the pref afterwards does not swap the instance in the
        // container.
        return if (logPrefs.isLoggerEnabled()) LogRepositoryImpl(database, logPrefs) else NoOpLogRepository()
    }

    fun createCacheStore(database: AppDatabase): CacheStore = CacheStoreImpl(database)

    fun createCompositeRepository(
        prefs: UserDataPrefs,
        restService: RestService,
        appConfig: AppConfig,
        menuProvider: MenuProvider
    ): PromotionRepository = PromotionRepositoryImpl(prefs, restService, appConfig, menuProvider)

    single<CarouselRepository> {
        // Each get() is matched to its named parameter's type, so UserDataPrefs, RestService and
        // MenuProvider must each have a definition or creation fails.
        createPaymentRepository(
            prefs = get(),
            restService = get(),
            menuProvider = get()
        )
    }
    single<CategoryRepo> {
        createCardRepository(
            database = get(),
            restService = get(),
            gameHelper = get(),
            menuProvider = get()
        )
    }
    single<CacheStore> { createCacheStore(database = get()) }
    single<ClientRepository> {
        createTransactionStore(
            database = get(),
            prefs = get()
        )
    }
    single<AlertDao> { createAlertDao(database = get()) }
    single<SoftInputHider> { createEmptyStore() }
    single<AppConfig> {
        createProfileStore(
            database = get(),
            restService = get(),
            prefs = get(),
            menuProvider = get()
        )
    }
    single<PromotionRepository> {
        // AppConfig resolves to the ConfigurationRepoImpl single above. Koin looks it up when this
        // instance is created, so the order of the single blocks does not matter.
        createCompositeRepository(
            prefs = get(),
            restService = get(),
            appConfig = get(),
            menuProvider = get()
        )
    }
    single<GamesRepository> { createSessionDao(database = get()) }
    single<BonusMessagesViewModel> {
        // The three bare get() calls take their types from BonusMessagesViewModel's constructor.
        // As a single rather than a viewModel definition, this is one instance shared by every
        // consumer and not tied to a ViewModelStore.
        BonusMessagesViewModel(
            get(),
            get(),
            get()
        )
    }
    single<LogRepository> { createLoggerSelector(
        database = get(),
        logPrefs = get()
    ) }
    single<ContentRepository> { ContentRepositoryImpl() }
}
