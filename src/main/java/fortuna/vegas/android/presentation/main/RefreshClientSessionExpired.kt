/*
 * Shows MainActivity's fragment manager a message dialog whose text is the translation looked up
 * for the client.autologout key.
 */
package fortuna.vegas.android.presentation.main

import kotlinx.coroutines.CoroutineScope as i0_2
import app.translations.TranslationManager
import ui.showMessageDialog

internal suspend fun MainActivity.refreshClientSessionExpired(scope: i0_2) {
    showMessageDialog(supportFragmentManager, TranslationManager.getTranslation("client.autologout"))
}
