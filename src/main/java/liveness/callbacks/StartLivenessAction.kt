package liveness.callbacks

import pl.sylano.identtwebviewsdk.ui.activities.liveness.LivenessActivity

/**
 * Marks liveness as started and triggers the activity's follow-up step.
 */
class StartLivenessAction(
    private val activity: LivenessActivity
) : () -> Unit {

    override fun invoke() {
        // The started flag is set before the camera view step is posted.
        LivenessActivity.getViewModelFromActivity(activity).setStarted(true)
        LivenessActivity.postShowCameraViewFrom(activity)
    }
}
