package storage

import fortuna.vegas.android.data.local.database.AppDatabase

/**
 * Registered by AppModule on the app database; no caller asks it for anything yet.
 */
interface CacheStore

class CacheStoreImpl(private val database: AppDatabase) : CacheStore
