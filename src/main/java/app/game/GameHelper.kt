package app.game

import androidx.lifecycle.MutableLiveData
import app.extensions.UiState

/**
 * Game launching (real money and demo), the launch state and the favourites of the logged-in user.
 */
interface GameHelper {
    fun launch(urlTemplate: String?, gameCode: String, gameId: String, gameName: String)

    fun playGame(gameId: String)

    suspend fun setFavoriteGame(gameId: String, isFavorite: Boolean)

    fun getState(): MutableLiveData<UiState>

    fun resetState()

    suspend fun play(urlType: String, gameCode: String, gameId: String, gameName: String)

    suspend fun refreshFavoriteGames()
}
