/*
 * Contract for refreshing game categories and observing stored categories.
 */
package ce

import androidx.lifecycle.LiveData
import app.config3.CategoryWrapper

interface CategoryRepo {
    suspend fun refresh(onError: (String?) -> Unit)
    fun getCategories(): LiveData<List<CategoryWrapper>>
}
