/*
 * Callback that applies a correct-move flag to LivenessActivity views. invoke and showCorrectMove
 * only post to the UI thread, and the companion's applyCorrectMove does the view updates there.
 */
package liveness.callbacks

import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity

/**
 * Updates the UI indicating whether the user performed the correct move.
 */
class CorrectMoveUpdater(
    private val activity: LivenessActivity
) : (Boolean) -> Unit {

    override fun invoke(correctMove: Boolean) {
        showCorrectMove(correctMove)
    }

    fun showCorrectMove(correctMove: Boolean) {
        activity.runOnUiThread {
            applyCorrectMove(correctMove, activity)
        }
    }

    companion object {
        fun applyCorrectMove(correctMove: Boolean, activity: LivenessActivity) {
            // A correct move clears the hint text; otherwise the view model's correctMoveText is
            // shown.
            when {
                correctMove ->
                    LivenessActivity.getBinding(activity).correctMoveTv.setText("")

                !correctMove ->
                    LivenessActivity.getBinding(activity).correctMoveTv.setText(
                        LivenessActivity.getViewModelFromActivity(activity).correctMoveText()
                    )
            }

            // Runs in both branches, so the progress view color always tracks the latest flag.
            LivenessActivity.getBinding(activity).progressView.setCorrectMoveColor(correctMove)
        }
    }
}
