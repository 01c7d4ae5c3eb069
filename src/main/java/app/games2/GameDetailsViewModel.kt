/*
 * Holds the LiveData for one game: loadGame replaces the initially empty placeholder with the
 * repository's stream for that id, so callers should fetch it through getGameLiveData only after
 * loading.
 */
package app.games2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.Game
import app.games.repo.GamesRepository

class GameDetailsViewModel(
    private val gamesRepository: GamesRepository
) : ViewModel() {
    private var gameLiveData: LiveData<Game?> = MutableLiveData()

    fun getGameLiveData(): LiveData<Game?> {
        return gameLiveData
    }

    fun loadGame(gameId: String) {
        gameLiveData = gamesRepository.observeGame(gameId)
    }
}
