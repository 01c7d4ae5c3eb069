/*
 * Counts menu taps down through selectedIndex, and once it reaches zero or below, every tap
 * switches the chat language, e.g. 2, 1, 0, then switch.
 */
package fortuna.vegas.android.presentation.main

import app.config3.Language

internal suspend fun MainActivity.onMenuAppVersionLanguagesTap(languages: List<Language>) {
    if (selectedIndex <= 0) {
        selectedIndex = 1
        getChatTrackerOf(this)
            .switchLanguage()
    }
    selectedIndex = selectedIndex.dec()
}
