/*
 * Pinch gestures change camera zoom by multiplying the current ratio by each event's scale factor.
 */
package app.camera.ui

import android.view.ScaleGestureDetector

import pl.sylano.cameraxfragmentsdk.fragments.CameraFragment

class ZoomGestureListener(private val fragment: CameraFragment)
    : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // An unknown camera or zoom state gives 0, making the requested ratio 0.
        val currentZoomRatio = fragment.camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 0F
        val delta = detector.scaleFactor
        // Example: ratio 2.0 with scale factor 1.1 requests 2.2.
        fragment.camera?.cameraControl?.setZoomRatio(currentZoomRatio * delta)
        // Returning true consumes the event, so the next scale factor is relative to this one.
        return true
    }

}
