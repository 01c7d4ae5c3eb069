/*
 * Waits videoTimeAdjustment seconds (2 gives 2000 ms), then returns the camera output file's
 * absolute path as RESULT_OK extra "file" and finishes.
 */
package app.video

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay
import pl.sylano.identtwebviewsdk.ui.activities.video.VideoActivity

suspend fun VideoActivity.finishVideoCoroutine() {
    val timeOffset = viewModel.videoTimeAdjustment * 1_000
    delay(timeOffset.toLong())
    val file = cameraxFragment.getOutputFile()
    setResult(Activity.RESULT_OK, Intent().apply { putExtra("file", file.absolutePath) })
    finish()
}
