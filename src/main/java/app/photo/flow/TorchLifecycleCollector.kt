/*
 * Keeps the camera torch and the torch button icon in step with the view model's boolean torch
 * flow. Collection restarts each time the activity reaches STARTED and is cancelled when it falls
 * below that state. collectLatest abandons a stale value as soon as a newer one arrives.
 */
package app.photo.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.sylano.FrameTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity

// Switches the torch and its button icon while the activity is at least started.
class TorchLifecycleCollector(private val activity: PhotoActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Does not return until the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PhotoActivity.viewModelOf(activity).torchState()
                .collectLatest { torchOn ->
                    if (torchOn) {
                        // The torch is switched on only if it is available, but the icon is set to
                        // TORCH_ON either way.
                        PhotoActivity.getCameraFragment(activity).enableTorchIfAvailable()
                        PhotoActivity.getBinding(activity).torchButton.setImageResource(FrameTypes.TORCH_ON)
                    } else if (!torchOn) {
                        PhotoActivity.getCameraFragment(activity).disableTorch()
                        PhotoActivity.getBinding(activity).torchButton.setImageResource(FrameTypes.TORCH_OFF)
                    }
                }
        }
    }
}
