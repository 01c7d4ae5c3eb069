package model

import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A region of a frame by its edges, which may go negative while it is carried from one frame's
 * coordinates to another's; toRect() gives the Rect to cut once it lies in the frame.
 */
class CropRegion(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    /**
     * Swaps the x and y axes.
     */
    fun transpose() = CropRegion(top, left, bottom, right)

    /**
     * Reflects the y axis, so y becomes -y.
     */
    fun mirror() = CropRegion(left, -bottom, right, -top)

    /**
     * Moves the region down by height.
     */
    fun shift(height: Int) = CropRegion(left, top + height, right, bottom + height)

    /**
     * Grows each side by padding times the region's width or height and clips it to a width x height
     * frame. Null when nothing of it is left inside the frame.
     */
    fun withMargin(width: Int, height: Int, padding: Float): CropRegion? {
        val dx = ((right - left) * padding).roundToInt()
        val dy = ((bottom - top) * padding).roundToInt()
        val region = CropRegion(
            max(0, left - dx), max(0, top - dy),
            min(width, right + dx), min(height, bottom + dy)
        )
        return if (region.right > region.left && region.bottom > region.top) region else null
    }

    fun toRect() = Rect(left, top, right, bottom)
}

fun cropRegionOf(rect: Rect) = CropRegion(rect.left, rect.top, rect.right, rect.bottom)
