/*
 * Contract over Game records, offering suspending loads and mutations plus LiveData streams, with
 * some queries filtered by a label id.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import app.data.Game

interface ItemGroupDao {
    /**
     * getGroups and findGroup are plain functions, so callers get a one-off result rather than a
     * stream or a coroutine.
     */
    fun getGroups(): List<Game>
    suspend fun refreshGroups()

    suspend fun loadGroups(labelId: String): List<Game>
    suspend fun loadGroup(groupId: String): Game?
    suspend fun deleteGroup(groupId: String)
    suspend fun deleteGroups(groupIds: List<String>)
    suspend fun renameGroup(groupId: String)

    /**
     * These LiveData variants let observers follow changes instead of polling the plain getters.
     */
    fun observeGroups(): LiveData<List<Game>>
    fun observeGroup(groupId: String): LiveData<Game?>
    fun observeGroupsFor(labelId: String): LiveData<List<Game>>
    fun findGroup(groupId: String): Game?

    suspend fun insertGroups(items: List<Game>)
    suspend fun clearGroups()
}
