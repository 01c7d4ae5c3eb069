/*
 * Callbacks a category row uses to report category, game, favorite and details clicks.
 */
package app.games

interface CategoryGameListener {
    fun onCategoryClick(id: String, name: String)

    fun onGameClick(urlType: String, gameCode: String, gameId: String, gameName: String)

    fun onFavoriteClick(gameId: String, favorite: Boolean)

    fun onGameDetailsClick(gameId: String)
}
