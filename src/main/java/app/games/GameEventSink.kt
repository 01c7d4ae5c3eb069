/*
 * Actions for opening a game, opening a game link and reporting favorite changes.
 */
package app.games

interface GameEventSink {
    fun openGame(urlType: String, gameCode: String, gameId: String, gameName: String)

    fun onFavoriteChanged(gameId: String, favorite: Boolean)

    fun openGameLink(urlType: String?, gameCode: String, gameId: String, gameName: String)
}
