/*
 * Defines a suspend tap handler on MainActivity for a single Language, with an empty body.
 */
package fortuna.vegas.android.presentation.main

import app.config3.Language

internal suspend fun MainActivity.onMenuAppVersionLanguageTap(language: Language) {
    // Intentionally does nothing.
}
