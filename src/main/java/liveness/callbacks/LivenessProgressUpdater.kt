/*
 * Callback that turns a float progress into the progress ring percentage and the start hint text,
 * posting the work to the UI thread. applyProgress asks the view model about completion first, so
 * a finished check shows 100 whatever value arrives.
 */
package liveness.callbacks

import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity

/**
 * Updates the progress UI for the liveness check.
 */
class LivenessProgressUpdater(
    private val activity: LivenessActivity
) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        showProgress(progress)
    }

    fun showProgress(progress: Float) {
        activity.runOnUiThread {
            applyProgress(activity, progress)
        }
    }

    companion object {
        fun applyProgress(activity: LivenessActivity, progress: Float) {
            val viewModel = LivenessActivity.getViewModelFromActivity(activity)

            // Completion wins: 100 is set and all hint handling is skipped.
            if (viewModel.isComplete()) {
                LivenessActivity.getBinding(activity).progressView.setPercentage(100)
                return
            }

            // toInt truncates toward zero, so 42.9 shows as 42.
            LivenessActivity.getBinding(activity).progressView.setPercentage(progress.toInt())

            // Written as !(p <= 1) rather than p > 1, so NaN also reaches the clearing branch; 0.5
            // keeps the hint, 1.5 clears it.
            if (!(progress <= 1F)) {
                val currentText = LivenessActivity.getBinding(activity).startInfoTv.text
                // Only clears text that is not already blank, avoiding a redundant set.
                if (!currentText.isBlank()) {
                    LivenessActivity.getBinding(activity).startInfoTv.text = ""
                }
            } else {
                val infoText = viewModel.startInfoText()
                // Compares first so an unchanged hint is not reassigned on every progress update.
                if (LivenessActivity.getBinding(activity).startInfoTv.text != infoText) {
                    LivenessActivity.getBinding(activity).startInfoTv.setText(infoText)
                }
            }
        }
    }
}
