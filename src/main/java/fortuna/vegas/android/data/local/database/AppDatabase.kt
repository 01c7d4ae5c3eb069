/*
 * Room database base class declaring ten abstract DAO accessors. Room supplies the implementing
 * subclass, and callers reach each DAO type's queries through the accessor that returns it. The
 * empty companion object lets extension members be declared on AppDatabase.Companion.
 */
package fortuna.vegas.android.data.local.database

import androidx.room.RoomDatabase
import app.data.dao.BatchDao
import app.data.dao.CurrentItemRepository
import app.data.dao.ItemBatchRepository
import app.data.dao.ItemEntryDao
import app.data.dao.ItemGroupDao
import app.data.dao.ItemLoader
import app.data.dao.ItemLocalDataSource
import app.data.dao.ItemRecordDao
import app.data.dao.ItemResponseRepository
import app.data.dao.SettingsDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): BatchDao

    abstract fun walletDao(): ItemLoader

    abstract fun historyDao(): ItemGroupDao

    abstract fun eventDao(): ItemResponseRepository

    abstract fun favoriteDao(): ItemLocalDataSource

    abstract fun logDao(): ItemEntryDao

    abstract fun depositDao(): CurrentItemRepository

    abstract fun messageDao(): SettingsDao

    abstract fun gameDao(): ItemRecordDao

    abstract fun bonusDao(): ItemBatchRepository

    companion object
}
