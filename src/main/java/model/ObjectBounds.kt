package model

import android.graphics.Rect

/**
 * The box of a detected document, in the coordinates of the frame it was found in.
 */
class ObjectBounds(private val rect: Rect) {
    fun boundingBox(): Rect = rect
}
