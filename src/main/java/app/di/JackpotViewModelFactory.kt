package app.di

import app.client.JackpotService
import app.config.AppConfig
import app.extensions.JackpotViewModel
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs

/**
 * Each call builds a new view model; all four lookups must be defined; params is unused.
 */
object JackpotViewModelFactory : (tl.a_2, ql.a_2) -> JackpotViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): JackpotViewModel =
        JackpotViewModel(
            scope.get<JackpotService>(),
            scope.get<AppConfig>(),
            scope.get<GamesRepository>(),
            scope.get<UserDataPrefs>()
        )
}
