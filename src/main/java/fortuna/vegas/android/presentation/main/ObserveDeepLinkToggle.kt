/*
 * Collects deepLinkToggle until cancelled and reruns handleIntentData for each emission; a newer
 * value cancels an unfinished run.
 */
package fortuna.vegas.android.presentation.main

import kotlinx.coroutines.flow.collectLatest as e

internal suspend fun MainActivity.observeDeepLinkToggle() {
    getMainViewModelOf(this@observeDeepLinkToggle).deepLinkToggle
            .e {
                handleIntentData(this@observeDeepLinkToggle)
            }
}
