/*
 * Contract for storing one nullable MenuGroup: save and clear suspend, while getAll reads without
 * suspending.
 */
package app.data.dao

import app.data.MenuGroup

interface BatchDao {
    suspend fun saveBatch(group: MenuGroup)
    fun getAll(): MenuGroup?
    suspend fun clearRecords()
}
