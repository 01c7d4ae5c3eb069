/*
 * Mirrors the view model's flash-mode flow onto the camera fragment's capture flash setting and
 * the flash button icon. The repeatOnLifecycle call restarts collection each time the activity
 * reaches STARTED and cancels it when the activity drops below that state. collectLatest drops
 * handling of an older mode once a newer one arrives.
 */
package app.photo.flow

import androidx.camera.core.ImageCapture
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.sylano.FrameTypes
import model.FlashMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity

// Applies the selected flash mode to the camera and its button icon while the activity is at least started.
class FlashModeLifecycleCollector(private val activity: PhotoActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the activity's lifecycle is destroyed, so code after this call in the
        // same coroutine runs only then.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The flow is fetched again on every restart, so each STARTED period begins with a
            // fresh collection.
            PhotoActivity.viewModelOf(activity).flashMode()
                .collectLatest { mode ->
                    when (mode) {
                        // Each branch sets the matching ImageCapture flash constant first, then
                        // switches the button to the icon for that mode.
                        FlashMode.FLASH_ON -> {
                            PhotoActivity.getCameraFragment(activity).setFlashMode(ImageCapture.FLASH_MODE_ON)
                            PhotoActivity.getBinding(activity).flashButton.setImageResource(FrameTypes.FLASH_ON_ICON)
                        }

                        FlashMode.FLASH_OFF -> {
                            PhotoActivity.getCameraFragment(activity).setFlashMode(ImageCapture.FLASH_MODE_OFF)
                            PhotoActivity.getBinding(activity).flashButton.setImageResource(FrameTypes.FLASH_OFF_ICON)
                        }

                        FlashMode.FLASH_AUTO -> {
                            PhotoActivity.getCameraFragment(activity).setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                            PhotoActivity.getBinding(activity).flashButton.setImageResource(FrameTypes.FLASH_AUTO_ICON)
                        }
                    }
                }
        }
    }
}
