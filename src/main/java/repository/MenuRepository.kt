package repository

import app.data.MenuGroup
import fortuna.vegas.android.data.local.database.AppDatabase

/**
 * The account menu (name, visibility and menu type of each row) as the configuration stored it
 * last; an empty menu before any configuration was stored.
 */
class MenuRepository(private val database: AppDatabase) {

    suspend fun fetchMenu(): MenuGroup = database.userDao().getAll() ?: MenuGroup()
}
