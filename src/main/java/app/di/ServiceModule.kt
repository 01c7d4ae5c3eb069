/*
 * Registers four Koin singletons under the types MenuProvider, GameHelper, BrowserHelper and
 * Repository. Each definition resolves its dependencies from the container and passes them to a
 * private builder function, which constructs the concrete class. Because they are singles, each is
 * built and its dependencies resolved once, on first lookup; later lookups return that instance. A
 * missing dependency definition only surfaces as a failure at that first lookup, not when the
 * module is loaded.
 */
package app.di

import org.koin.core.module.Module
import app.client.ClientService
import app.client.PasService
import app.games.repo.GamesRepository
import app.config.AppConfig
import app.game.GameHelper
import app.game.GameHelperImpl
import app.prefs.UserDataPrefs
import android.content.Context
import log.repository.LogRepository
import browser.BrowserHelper
import browser.BrowserHelperImpl
import currency.Repository
import session.ChatSession
import ui.menu.DefaultMenuProvider
import ui.menu.MenuProvider

object ServiceModule : (Module) -> Unit {
    // -- KOIN DEFINITION --
    override fun invoke(module: Module) {
        with(module) {

            single<MenuProvider> {
                // clock() takes no dependencies, so this singleton is built without touching the
                // container.
                clock()
            }

            single<GameHelper> {
                // Arguments are positional and must follow service()'s parameter order. Context
                // must have its own definition in the container.
                service(get<PasService>(), get<UserDataPrefs>(), get<ClientService>(), get<GamesRepository>(), get<Context>())
            }

            single<BrowserHelper> {
                // All three dependencies are resolved here and fixed for the lifetime of the
                // singleton BrowserHelperImpl.
                coordinator(get<ChatSession>(), get<AppConfig>(), get<LogRepository>())
            }

            single<Repository> {
                // The bound type is the concrete currency.Repository class itself, not an
                // interface.
                repository(get<Context>(), get<AppConfig>(), get<UserDataPrefs>())
            }
        }
    }

    // -- FUNCTION 1: SERVICE --
    private fun service(
        pasService: PasService,
        userDataPrefs: UserDataPrefs,
        clientService: ClientService,
        gamesRepository: GamesRepository,
        context: Context
    ): GameHelper {
        // Tu voláme skutočnú implementáciu
        return GameHelperImpl(pasService, userDataPrefs, clientService, gamesRepository, context)
    }

    // -- FUNCTION 2: COORDINATOR --
    private fun coordinator(
        chatSession: ChatSession,
        appConfig: AppConfig,
        logRepository: LogRepository
    ): BrowserHelper {
        // Tu voláme skutočnú implementáciu
        return BrowserHelperImpl(chatSession, appConfig, logRepository)
    }

    // -- FUNCTION 3: REPOSITORY --
    private fun repository(
        context: Context,
        appConfig: AppConfig,
        userDataPrefs: UserDataPrefs
    ): Repository {
        // Tu voláme skutočnú implementáciu
        return Repository(context, appConfig, userDataPrefs)
    }

    // -- FUNCTION 4: CLOCK (MENU PROVIDER) --
    private fun clock(): MenuProvider {
        // Tu voláme skutočnú implementáciu
        return DefaultMenuProvider()
    }
}
