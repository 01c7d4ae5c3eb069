/*
 * Non-suspending contract for inserting, clearing and deleting GameRef items by string id.
 */
package app.data.dao

import app.data.GameRef

interface ItemLocalDataSource {
    fun insert(item: GameRef)
    fun insertAll(items: List<GameRef>)
    fun clear()
    fun deleteById(id: String)
}
