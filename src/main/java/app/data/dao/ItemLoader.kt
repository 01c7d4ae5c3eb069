/*
 * Contract for loading and saving TranslationEntity lists, plus a nullable single-item load.
 */
package app.data.dao

import app.data.TranslationEntity

interface ItemLoader {
    suspend fun loadAll(): List<TranslationEntity>
    suspend fun loadFirst(): TranslationEntity?
    suspend fun saveAll(items: List<TranslationEntity>)
}
