/*
 * Wraps a game id; the one-argument constructor leaves id at 0.
 */
package app.data

class GameRef {
    var id: Int = 0
    var gameId: String? = null

    constructor(gameid: String) {
        this.gameId = gameid
    }

    constructor(id: Int, gameId: String?) {
        this.id = id
        this.gameId = gameId
    }
}
