/*
 * Waits one second, then programmatically clicks the activity's record button.
 */
package app.video

import kotlinx.coroutines.delay
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity

suspend fun VideoActivity.autoCaptureCoroutine() {
    delay(1_000)
    binding.recordButton.performClick()
}
