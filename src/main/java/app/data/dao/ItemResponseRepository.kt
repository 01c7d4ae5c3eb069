/*
 * Contract for saving an AppConfig, reading one back as nullable without suspending, and clearing
 * it.
 */
package app.data.dao

import fortuna.vegas.android.data.model.retrofit.response.AppConfig

interface ItemResponseRepository {
    suspend fun saveResponse(response: AppConfig)
    fun getAll(): AppConfig?
    suspend fun clearResponse()
}
