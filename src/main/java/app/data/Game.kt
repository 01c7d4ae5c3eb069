/*
 * Holds one game's catalogue data, set by either the full constructor or the empty one, which
 * fills strings with empty text and flags with false. getGameFilter chooses which text a search
 * matches against, the game code or the name, each passed through toLowerCaseLocalized and
 * replaced by empty text when null.
 */
package app.data

import app.extensions.toLowerCaseLocalized
import com.google.gson.annotations.SerializedName as c_2

class Game {
    var id: String
    var name: String?
    var description: String?
    var verticalThumbnailId: String?
    var horizontalThumbnailId: String?
    var gameInfoThumbnailId: String?
    var linkToInstructionsPage: String?
    var gameCode: String?
    var jackpotCode: String?
    var urlType: String?
    var demoUrl: String?
    var isFavorite: Boolean
    var hot: Boolean
    /**
     * Gson reads and writes this flag under the JSON key new rather than under the property name.
     */
    @c_2("new")
    var newGame: Boolean
    var popular: Boolean
    @c_2("hiddenProd")
    var hiddenProd: Boolean

    constructor(
        id: String,
        name: String?,
        description: String?,
        verticalThumbnailId: String?,
        horizontalThumbnailId: String?,
        gameInfoThumbnailId: String?,
        linkToInstructionsPage: String?,
        gameCode: String?,
        jackpotCode: String?,
        urlType: String?,
        demoUrl: String?,
        isFavorite: Boolean,
        hot: Boolean,
        newGame: Boolean,
        popular: Boolean,
        hiddenProd: Boolean
    ) {
        this.id = id
        this.name = name
        this.description = description
        this.verticalThumbnailId = verticalThumbnailId
        this.horizontalThumbnailId = horizontalThumbnailId
        this.gameInfoThumbnailId = gameInfoThumbnailId
        this.linkToInstructionsPage = linkToInstructionsPage
        this.gameCode = gameCode
        this.jackpotCode = jackpotCode
        this.urlType = urlType
        this.demoUrl = demoUrl
        this.isFavorite = isFavorite
        this.hot = hot
        this.newGame = newGame
        this.popular = popular
        this.hiddenProd = hiddenProd
    }

    /**
     * Gives non-null placeholders, so a Game built this way has empty strings rather than null in
     * its nullable fields.
     */
    constructor() {
        this.id = ""
        this.name = ""
        this.description = ""
        this.verticalThumbnailId = ""
        this.horizontalThumbnailId = ""
        this.gameInfoThumbnailId = ""
        this.linkToInstructionsPage = ""
        this.gameCode = ""
        this.jackpotCode = ""
        this.urlType = ""
        this.demoUrl = ""
        this.isFavorite = false
        this.hot = false
        this.newGame = false
        this.popular = false
        this.hiddenProd = false
    }

    /**
     * True selects lowerCaseGameCode and false selects lowerCaseName; either is empty when its
     * source is null, so a null gameCode with true gives an empty string.
     */
    fun getGameFilter(isGameCodeSearch: Boolean): String {
        return if (isGameCodeSearch) lowerCaseGameCode else lowerCaseName
    }

    /**
     * Computed on each read, so later changes to gameCode show at once.
     */
    val lowerCaseGameCode: String
        get() = gameCode?.toLowerCaseLocalized() ?: ""

    val lowerCaseName: String
        get() = name?.toLowerCaseLocalized() ?: ""
}
