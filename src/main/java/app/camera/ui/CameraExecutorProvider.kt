/*
 * Each invocation builds a new CameraOrientationListener from the fragment and its attached
 * context.
 */
package app.camera.ui

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment

class CameraExecutorProvider(private val fragment: CameraFragment) : (() -> CameraOrientationListener) {

    override fun invoke(): CameraOrientationListener {
        // requireContext throws when the fragment is detached.
        return CameraOrientationListener(fragment, fragment.requireContext())
    }

}
