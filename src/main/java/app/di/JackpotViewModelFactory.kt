/*
 * Creates a JackpotViewModel for Koin from four scope-resolved dependencies: jackpot service, app
 * config, games repository and user prefs, in that constructor order.
 */
package app.di

import app.client.JackpotService
import app.config.AppConfig
import app.extensions.JackpotViewModel
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JackpotViewModelFactory : (Scope, ParametersHolder) -> JackpotViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): JackpotViewModel =
        JackpotViewModel(
            scope.get<JackpotService>(),
            scope.get<AppConfig>(),
            scope.get<GamesRepository>(),
            scope.get<UserDataPrefs>()
        )
}
