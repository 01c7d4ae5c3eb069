/*
 * Receives the id and name of a category the user tapped.
 */
package app.category

interface CategorySelectListener {
    fun onCategorySelected(itemId: String, categoryName: String)
}
