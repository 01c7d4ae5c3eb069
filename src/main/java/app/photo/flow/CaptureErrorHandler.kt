/*
 * Acts as an image-capture error callback that ignores every exception it receives.
 */
package app.photo.flow

import androidx.camera.core.ImageCaptureException

object CaptureErrorHandler : (ImageCaptureException) -> Unit {
    override fun invoke(exception: ImageCaptureException) {
        // Do nothing
    }
}
