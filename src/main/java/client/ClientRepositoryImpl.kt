/*
 * Keeps the current client in the database through the deposit DAO. Clearing the client also
 * touches user preferences, the history DAO and the favorite DAO.
 */
package client

import app.data.ClientEntity
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.local.database.AppDatabase

class ClientRepositoryImpl(
    private val appDatabase: AppDatabase,
    private val persistence: UserDataPrefs
) : ClientRepository {

    override fun getClient(): ClientEntity? {
        return appDatabase.depositDao().getCurrent()
    }

    override suspend fun saveClient(client: ClientEntity) {
        appDatabase.depositDao().saveCurrent(client)
    }

    /**
     * The logged flag is reset first, and then the three DAO calls run one after another. If one
     * of them throws, the calls after it do not run.
     */
    override suspend fun clearClient() {
        persistence.setLoggedPrefs(false)
        appDatabase.depositDao().clearCurrent()
        appDatabase.historyDao().refreshGroups()
        appDatabase.favoriteDao().clear()
    }
}
