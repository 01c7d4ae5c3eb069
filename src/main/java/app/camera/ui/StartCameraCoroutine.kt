/*
 * Suspending callable that starts the fragment's camera when invoked from a coroutine with a
 * scope.
 */
package app.camera.ui

import kotlinx.coroutines.CoroutineScope

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment

class StartCameraCoroutine(private val fragment: CameraFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.startCamera()
    }

}
