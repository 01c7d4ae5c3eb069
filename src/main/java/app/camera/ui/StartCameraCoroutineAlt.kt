package app.camera.ui

import app.coroutine.i0_2

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment

class StartCameraCoroutineAlt(private val fragment: CameraFragment) {

    /**
     * Runs startCamera in the caller's coroutine context, without using coroutineScope.
     */
    suspend operator fun invoke(coroutineScope: i0_2) {
        fragment.startCamera()
    }

}
