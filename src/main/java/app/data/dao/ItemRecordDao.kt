/*
 * Suspending contract for bulk-inserting GameLink records and clearing them.
 */
package app.data.dao

import app.data.GameLink

interface ItemRecordDao {
    suspend fun insertRecords(records: List<GameLink>)
    suspend fun clearItems()
}
