/*
 * Implements GamesRepository by handing every call to a DAO of AppDatabase. Observe methods return
 * the DAO's LiveData as is, and suspend methods return one-shot query results. Favorite changes
 * call a history DAO method first and then the favorite DAO, as separate calls.
 */
package app.games.repo

import androidx.lifecycle.LiveData
import app.data.Game
import app.data.GameRef
import fortuna.vegas.android.data.local.database.AppDatabase

/**
 * Adapter to the app's existing AppDatabase & DAOs.
 */
class DefaultGamesRepository(
    private val db: AppDatabase
) : GamesRepository {

    override fun observeAllGames(): LiveData<List<Game>> = db.historyDao().observeGroups()

    override fun observeGamesInCategory(categoryId: String): LiveData<List<Game>> =
        db.historyDao().observeGroupsFor(categoryId)

    override fun observeCategoryName(categoryId: String): LiveData<String?> =
        db.bonusDao().observeItem(categoryId)

    override suspend fun getAllGames(): List<Game> = db.historyDao().getGroups()

    override suspend fun getGamesInCategory(
        gameIds: List<String?>?,
        categoryId: String
    ): List<Game> = db.historyDao().loadGroups(categoryId)

    override suspend fun getGameById(gameId: String): Game? = db.historyDao().findGroup(gameId)

    override fun observeGame(gameId: String): LiveData<Game?> = db.historyDao().observeGroup(gameId)

    override suspend fun getGame(gameId: String): Game? = db.historyDao().loadGroup(gameId)

    override suspend fun clearAllFavoriteGames() {
        db.historyDao().refreshGroups()
        db.favoriteDao().clear()
    }

    override suspend fun setFavoriteGames(favoriteIds: List<String>?) {
        // Null returns before any DAO call, leaving favorites unchanged; an empty list still runs
        // and ends with the favorite table cleared.
        if (favoriteIds == null) return

        // Update the games, then rebuild the favorites in the given order.
        db.historyDao().refreshGroups()
        db.historyDao().deleteGroups(favoriteIds)
        val favoriteGames: MutableList<Game> = ArrayList()
        // Ids with no matching game are skipped while the input order is kept, so ["a", "x", "b"]
        // with no game "x" yields refs for a then b.
        for (favoriteId in favoriteIds) {
            val game = db.historyDao().findGroup(favoriteId)
            if (game != null) favoriteGames.add(game)
        }

        val seeds: MutableList<GameRef> = ArrayList(favoriteGames.size)
        for (game in favoriteGames) {
            seeds.add(GameRef(game.id))
        }

        // Clearing before inserting makes the stored refs exactly the seeds list.
        db.favoriteDao().clear()
        db.favoriteDao().insertAll(seeds)
    }

    override suspend fun addFavourite(gameId: String) {
        db.historyDao().renameGroup(gameId)
        db.favoriteDao().insert(GameRef(gameId))
    }

    override suspend fun removeFavourite(gameId: String) {
        db.historyDao().deleteGroup(gameId)
        db.favoriteDao().deleteById(gameId)
    }
}
