/*
 * Holds the repository's category LiveData, obtained once at construction, for views to observe.
 */
package app.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ce.CategoryRepo
import app.config3.CategoryWrapper

class CategoryViewModel(categoryRepository: CategoryRepo) : ViewModel() {

    val categories: LiveData<List<CategoryWrapper>> = categoryRepository.getCategories()
}
