/*
 * Write-only contract: it can save or clear a TermsAgreement, but nothing here reads one back.
 */
package app.data.dao

import app.data.TermsAgreement

interface SettingsDao {
    suspend fun saveSettings(settings: TermsAgreement)
    suspend fun clearSettings()
}
