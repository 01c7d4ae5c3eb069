package liveness.callbacks

import androidx.camera.core.m1_2

/**
 * Closes the provided [camera] whenever invoked; the boolean argument is not used.
 */
class CloseCameraOnToggle(
    private val camera: m1_2
) : (Boolean) -> Unit {

    /**
     * Runs the same way for checked and unchecked, so either toggle state closes the camera.
     */
    override fun invoke(isChecked: Boolean) {
        camera.close()
    }
}
