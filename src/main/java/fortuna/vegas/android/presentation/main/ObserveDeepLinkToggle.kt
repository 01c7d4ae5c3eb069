package fortuna.vegas.android.presentation.main

import kotlinx.coroutines.flow.e

/**
 * Each value from deepLinkToggle reruns handleIntentData; the value itself is not read.
 */
internal suspend fun MainActivity.observeDeepLinkToggle() {
    getMainViewModelOf(this@observeDeepLinkToggle).deepLinkToggle
            .e {
                handleIntentData(this@observeDeepLinkToggle)
            }
}
