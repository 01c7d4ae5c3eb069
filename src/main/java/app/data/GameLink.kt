/*
 * Pairs a category id with a game id; id starts at 0.
 */
package app.data

class GameLink {
    var id: Long = 0L
    var categoryid = ""
    var gameid = ""
    constructor(){

    }

    constructor(categoryid: String, gameid: String) : this() {
        this.categoryid = categoryid
        this.gameid = gameid
    }

}
