package liveness.callbacks

import androidx.camera.core.ImageProxy

/**
 * Closes the provided [camera] whenever invoked; the boolean argument is not used.
 */
class CloseCameraOnToggle(
    private val camera: ImageProxy
) : (Boolean) -> Unit {

    /**
     * Runs the same way for checked and unchecked, so either toggle state closes the camera.
     */
    override fun invoke(isChecked: Boolean) {
        camera.close()
    }
}
