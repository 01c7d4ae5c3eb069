/*
 * Passes the repository's observable list of all games to the favourites screen unchanged.
 */
package favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.Game
import app.games.repo.GamesRepository

class FavouritesViewModel(private val gamesRepository: GamesRepository): ViewModel() {

    fun getGames(): LiveData<List<Game>> {
        return gamesRepository.observeAllGames()
    }
}
