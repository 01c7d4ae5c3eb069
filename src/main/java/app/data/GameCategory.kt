/*
 * Describes one game category and the ids of the games it holds; the empty constructor gives empty
 * strings, false and an empty list instead of null.
 */
package app.data

class GameCategory {
    var id: String
    var gameCode: String?
    var name: String?
    var imageUrl: String?
    var gameDemoUrl: String?
    var favourite: Boolean
    /**
     * The empty constructor gives an empty list here, so a default category lists no games.
     */
    var gameIds: List<String>

    constructor(
        id: String,
        gameCode: String?,
        name: String?,
        imageUrl: String?,
        gameDemoUrl: String?,
        favourite: Boolean,
        gameIds: List<String>
    ) {
        this.id = id
        this.gameCode = gameCode
        this.name = name
        this.imageUrl = imageUrl
        this.gameDemoUrl = gameDemoUrl
        this.favourite = favourite
        this.gameIds = gameIds
    }

    constructor() {
        this.id = ""
        this.gameCode = ""
        this.name = ""
        this.imageUrl = ""
        this.gameDemoUrl = ""
        this.favourite = false
        this.gameIds = emptyList()
    }
}
