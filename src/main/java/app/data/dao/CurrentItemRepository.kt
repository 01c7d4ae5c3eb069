/*
 * Contract for holding an optional current ClientEntity that can be read, saved and cleared.
 */
package app.data.dao

import app.data.ClientEntity

interface CurrentItemRepository {
    fun getCurrent(): ClientEntity?
    suspend fun saveCurrent(item: ClientEntity)
    suspend fun clearCurrent()
}
