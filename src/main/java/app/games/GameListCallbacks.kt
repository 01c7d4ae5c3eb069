/*
 * Actions a game list reports to its host: opening, favoriting and selecting games.
 */
package app.games

interface GameListCallbacks {
    fun openGame2(urlType: String, gameCode: String, gameId: String, gameName: String)
    fun onFavoriteChanged2(gameId: String, isFavorite: Boolean)
    fun onGameSelected(gameId: String)
}
