/*
 * Maps a rectangle from camera-frame pixels into the pixel space of a target view that shows the
 * frame scaled to fill it and centred, with any overflow cropped equally on both sides. Both
 * processObject overloads run the same steps and differ only in where the source rectangle comes
 * from. The frame size is swapped for 90 and 270 degree rotations, and the rectangle is then
 * scaled, shifted, optionally mirrored and rounded outward. The frontFacing flag is the only
 * mutable state: setFrontLensFacing changes it, and the new value applies to every later call.
 */
package pl.sylano.documentscanner.utils

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

import androidx.annotation.Keep

import model.ObjectBounds

import kotlin.math.ceil
import kotlin.math.max

/**
 * This class is responsible for translating the object so that it can be displayed correctly on the canvas
 */

@Keep
class PositionTranslator(
    private val targetWidth: Int,
    private val targetHeight: Int,
    private var frontFacing: Boolean = false
) {
    private fun toSize(f: RectF): Size {
        return Size(f.width().toInt(), f.height().toInt())
    }

    /**
     * The box is taken as already lying in rotated-frame coordinates, because rotation only
     * decides which frame side pairs with which target side. Example: a 640x480 frame at 90
     * degrees becomes 480x640, and a 1080x1920 target gives scaleX 2.25 and scaleY 3.0.
     */
    fun processObject(detectedObject: ObjectBounds, width: Int, height: Int, rotationDegrees: Int): Rect {
        // frame size as seen after rotation
        val rotatedSize = when (rotationDegrees) {
            0, 180 -> Size(width, height)
            90, 270 -> Size(height, width)
            else -> throw IllegalArgumentException("Unsupported rotation. Must be 0, 90, 180 or 270")
        }
        val scaleX = targetWidth / rotatedSize.width.toDouble()
        val scaleY = targetHeight / rotatedSize.height.toDouble()
        // Taking the larger factor makes the scaled frame cover the whole target, so one axis may
        // overflow. With the 3.0 scale the frame becomes 1440x1920, and the width overflows by 360
        // pixels.
        val scale = max(scaleX, scaleY)
        val displayScale = scale.toFloat()
        val scaledImage =
            Size(ceil(rotatedSize.width * scale).toInt(), ceil(rotatedSize.height * scale).toInt())
        // The offset is negative on an overflowing axis: (1080 - 1440) / 2 = -180, so a box left
        // edge of 100 maps to 100 * 3 - 180 = 120.
        val offsetWidth: Float = (targetWidth - scaledImage.width) / 2.0f
        val offsetHeight = (targetHeight - scaledImage.height) / 2.0f
        val mappedRect = RectF()
        mappedRect.left = detectedObject.boundingBox().left * displayScale + offsetWidth
        mappedRect.top = detectedObject.boundingBox().top * displayScale + offsetHeight
        mappedRect.right = detectedObject.boundingBox().right * displayScale + offsetWidth
        mappedRect.bottom = detectedObject.boundingBox().bottom * displayScale + offsetHeight
        mappedRect.toShortString()

        if (frontFacing) {
            // Integer division drops the half pixel on odd target widths. Mirroring reflects both
            // edges about the centre, so the new left equals targetWidth minus the old right. For
            // a 1080 width, 120..420 becomes 660..960.
            val centerX = (targetWidth / 2).toFloat()
            val left: Float = centerX - (mappedRect.right - centerX)
            val right: Float = centerX - mappedRect.left + centerX
            mappedRect.left = left
            mappedRect.right = right
        }

        detectedObject.boundingBox().toShortString()
        val realRect = Rect()
        // roundOut floors left and top and ceils right and bottom, so the integer rectangle covers
        // the whole mapped area.
        mappedRect.roundOut(realRect)
        return realRect
    }

    fun setFrontLensFacing(frontFacing: Boolean) {
        this.frontFacing = frontFacing
    }

    /**
     * Performs the same mapping as the ObjectBounds overload, applied to a plain Rect, and the
     * same rotation rule and front-facing mirror apply.
     */
    fun processObject(rect: Rect, width: Int, height: Int, rotationDegrees: Int): Rect {
        // frame size as seen after rotation
        val rotatedSize = when (rotationDegrees) {
            0, 180 -> Size(width, height)
            90, 270 -> Size(height, width)

            else -> throw IllegalArgumentException("Unsupported rotation. Must be 0, 90, 180 or 270")
        }
        val scaleX = targetWidth / rotatedSize.width.toDouble()
        val scaleY = targetHeight / rotatedSize.height.toDouble()
        val scale = max(scaleX, scaleY)
        val displayScale = scale.toFloat()
        val scaledImage =
            Size(ceil(rotatedSize.width * scale).toInt(), ceil(rotatedSize.height * scale).toInt())
        val offsetWidth: Float = (targetWidth - scaledImage.width) / 2.0f
        val offsetHeight = (targetHeight - scaledImage.height) / 2.0f
        val mappedRect = RectF()
        mappedRect.left = rect.left * displayScale + offsetWidth
        mappedRect.top = rect.top * displayScale + offsetHeight
        mappedRect.right = rect.right * displayScale + offsetWidth
        mappedRect.bottom = rect.bottom * displayScale + offsetHeight
        mappedRect.toShortString()

        if (frontFacing) {
            val centerX = (targetWidth / 2).toFloat()
            val left: Float = centerX - (mappedRect.right - centerX)
            val right: Float = centerX - mappedRect.left + centerX
            mappedRect.left = left
            mappedRect.right = right
        }

        rect.toShortString()
        val realRect = Rect()
        mappedRect.roundOut(realRect)
        return realRect
    }


    companion object {
        const val POSITION_TRANSLATOR = "POSITION_TRANSLATOR"
    }
}
