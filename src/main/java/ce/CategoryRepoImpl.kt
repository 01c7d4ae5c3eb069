/*
 * Replaces stored games, categories and category-to-game links with a catalog fetched from the
 * REST service. refresh clears groups and categories first, then on success writes games,
 * categories and links in order and refreshes favorites; getCategories observes the stored
 * categories.
 */
package ce

import androidx.lifecycle.LiveData
import app.client.RestService
import app.config3.CategoryWrapper
import app.data.GameLink
import app.extensions.handleResult
import app.game.GameHelper
import app.translations.TranslationManager
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.model.retrofit.response.GamesCatalog
import ui.menu.MenuProvider

class CategoryRepoImpl(
    private val database: AppDatabase,
    private val restService: RestService,
    private val gameHelper: GameHelper,
    private val marketConfig: MenuProvider
) : CategoryRepo {

    override suspend fun refresh(onError: (String?) -> Unit) {
        // Clearing precedes the request, so a failed fetch leaves categories empty.
        clearGameCategories()
        // HTTP errors report null instead of a translated message.
        restService.getGamesAndCategories().handleResult(
            onSuccess = { insertGameCategories(it) },
            onNetworkError = { onError(TranslationManager.getTranslation("main.connection.unavailable")) },
            onHttpError = { _, _ -> onError(null) }
        )
    }

    override fun getCategories(): LiveData<List<CategoryWrapper>> = database.bonusDao().observeItems()

    suspend fun clearGameCategories() {
        database.historyDao().clearGroups()
        database.bonusDao().clearAll()
    }

    suspend fun insertGameCategories(response: GamesCatalog) {
        // Without multi-language, takeIf yields null and hiddenProd games are dropped.
        val games = (response.games.takeIf { marketConfig.isMultiLanguageEnabled() }
            ?: response.games.filter { !it.hiddenProd })

        database.historyDao().insertGroups(games)
        val categories = response.categories
        database.bonusDao().insertBatch(categories)
        database.gameDao().clearItems()
        val links = mutableListOf<GameLink>()
        categories.forEach { category ->
            category.gameIds.forEach { gameId ->
                links.add(GameLink(category.id, gameId))
            }
        }
        if (links.isNotEmpty()) {
            val toInsert = mutableListOf<GameLink>()
            // Keeps only links to kept games; category 1 listing games 5 and 7, with 7 hidden,
            // yields only (1, 5).
            games.forEach { gr -> toInsert.addAll(links.filter { gr.id == it.gameid }) }
            database.gameDao().insertRecords(toInsert)
        }
        // Runs after games and links are stored.
        gameHelper.refreshFavoriteGames()
    }
}
