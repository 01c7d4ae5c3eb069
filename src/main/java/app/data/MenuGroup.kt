/*
 * Groups menu items under an integer id, starting empty.
 */
package app.data

class MenuGroup {
    var id: Int = 0
    var menu: List<MenuItem2> = ArrayList()

    constructor() {}

}
