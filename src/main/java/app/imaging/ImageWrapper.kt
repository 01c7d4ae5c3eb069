package app.imaging

import android.graphics.Bitmap

/**
 * A captured photo, already upright, with the rotation it was taken at and the camera it came from.
 */
class ImageWrapper(
    val bitmap: Bitmap,
    val rotationDegrees: Int,
    val isBack: Boolean,
)
