/*
 * Ends LivenessActivity with RESULT_OK for every path value; "face_detected" returns an empty
 * Intent, and any other value is passed back under the "file" extra.
 */
package liveness.callbacks

import android.app.Activity
import android.content.Intent
import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity

/**
 * Handles the outcome of the liveness check.
 */
class LivenessResultHandler(
    private val activity: LivenessActivity
) : (String) -> Unit {

    override fun invoke(path: String) {
        // Exact, case-sensitive match; any other value is treated as a file path.
        if (path == "face_detected") {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else {
            val intent = Intent().apply { putExtra("file", path) }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
