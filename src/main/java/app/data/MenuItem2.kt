/*
 * One menu entry with a visibility flag and a type; translationKey may be null, and all fields are
 * set only by the constructor.
 */
package app.data

class MenuItem2 {

    var name: String
    var visibility: Boolean
    var menuType: String
    var translationKey: String?

    constructor(name: String, visibility: Boolean, menuType: String, translationKey: String?) {
        this.name = name
        this.visibility = visibility
        this.menuType = menuType
        this.translationKey = translationKey
    }
}
