package alert

import fortuna.vegas.android.data.local.database.AppDatabase

/**
 * Registered by AppModule on the app database; no caller asks it for anything yet.
 */
interface AlertDao

class AlertDaoImpl(private val database: AppDatabase) : AlertDao
