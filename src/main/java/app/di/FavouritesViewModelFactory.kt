/*
 * Creates a FavouritesViewModel for Koin, handing it the GamesRepository resolved from the calling
 * scope when invoked.
 */
package app.di

import app.games.repo.GamesRepository
import favourites.FavouritesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FavouritesViewModelFactory : (Scope, ParametersHolder) -> FavouritesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FavouritesViewModel =
        FavouritesViewModel(scope.get<GamesRepository>())
}
