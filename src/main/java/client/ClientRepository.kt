/*
 * Contract for reading, saving and clearing the current client record.
 */
package client

import app.data.ClientEntity

interface ClientRepository {
    fun getClient(): ClientEntity?
    suspend fun saveClient(client: ClientEntity)
    suspend fun clearClient()
}
