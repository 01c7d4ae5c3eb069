/*
 * Contract for adding LogEntry records one at a time, observing them as a LiveData list and
 * clearing them.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import app.data.LogEntry

interface ItemEntryDao {
    suspend fun insertEntry(entry: LogEntry)
    fun observeEntries(): LiveData<List<LogEntry>>
    suspend fun clearEntries()
}
