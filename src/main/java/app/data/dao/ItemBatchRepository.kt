/*
 * Callers write GameCategory lists, but the LiveData read side yields CategoryWrapper lists, or a
 * nullable String for a single id.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import app.config3.CategoryWrapper
import app.data.GameCategory

interface ItemBatchRepository {
    suspend fun insertBatch(items: List<GameCategory>)
    suspend fun clearAll()
    fun observeItems(): LiveData<List<CategoryWrapper>>
    fun observeItem(id: String): LiveData<String?>
}
