/*
 * Invoking it returns the main-thread executor of the fragment's application context, typed as
 * Any?.
 */
package app.camera.ui

import androidx.core.content.ContextCompat

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment

class ApplicationContextProvider(private val fragment: CameraFragment) : (() -> Any?) {

    override fun invoke(): Any? {
        // requireContext throws if the fragment is detached, so invoke only while attached.
        return ContextCompat.getMainExecutor(fragment.requireContext().applicationContext)
    }

}
