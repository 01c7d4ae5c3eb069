package app.di

import app.games.repo.GamesRepository
import favourites.FavouritesViewModel

/**
 * Builds a new view model per call; params is ignored.
 */
object FavouritesViewModelFactory : (tl.a_2, ql.a_2) -> FavouritesViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): FavouritesViewModel =
        FavouritesViewModel(scope.get<GamesRepository>())
}
