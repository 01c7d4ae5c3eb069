package app.games.repo

import androidx.lifecycle.LiveData
import app.data.Game

/**
 * Single favourites change through addFavourite and removeFavourite; setFavoriteGames replaces the
 * whole list, keeping the order of the ids given.
 */
interface GamesRepository {
    /** Replace the favorites with the given games, in the given order; null leaves them unchanged. */
    suspend fun setFavoriteGames(favoriteIds: List<String>?)

    /** Remove all favorites. */
    suspend fun clearAllFavoriteGames()

    /** Live list of all games. */
    fun observeAllGames(): LiveData<List<Game>>

    /** Live list of games in a category. */
    fun observeGamesInCategory(categoryId: String): LiveData<List<Game>>

    /** Live category name. */
    fun observeCategoryName(categoryId: String): LiveData<String?>

    /** One-shot list of all games. */
    suspend fun getAllGames(): List<Game>

    /** One-shot games for the given category; [gameIds] is not used. */
    suspend fun getGamesInCategory(gameIds: List<String?>?, categoryId: String): List<Game>

    /** One-shot game lookup by id. */
    suspend fun getGameById(gameId: String): Game?

    /** Live single game lookup by id. */
    fun observeGame(gameId: String): LiveData<Game?>

    /** One-shot single game fetch. */
    suspend fun getGame(gameId: String): Game?

    suspend fun addFavourite(gameId: String)
    suspend fun removeFavourite(gameId: String)
}
