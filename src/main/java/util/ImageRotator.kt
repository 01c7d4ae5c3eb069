package util

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size

/**
 * Turns a captured frame into the picture the user saw: cut to the viewport's crop rect, turned
 * upright by the frame's rotation and, for the front camera, mirrored like the preview.
 */
class ImageRotator(
    private val orientation: Int,
    private val lensFacingBack: Boolean,
    private val previewSize: Size,
) {

    /**
     * Null when the crop rect does not lie inside the bitmap.
     */
    fun rotate(bitmap: Bitmap, cropRect: Rect, rotationDegrees: Int): Bitmap? {
        val bounds = Rect(0, 0, bitmap.width, bitmap.height)
        val crop = if (cropRect.isEmpty) bounds else cropRect
        if (!bounds.contains(crop)) return null
        val cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height())
        val upright = ImageUtils.rotate(cropped, rotationDegrees.toFloat())
        return if (lensFacingBack) upright else ImageUtils.mirror(upright)
    }
}
