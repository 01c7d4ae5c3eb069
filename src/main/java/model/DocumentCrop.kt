package model

import android.graphics.Bitmap

/**
 * The document cut out of a frame, the frame's rotation and whether it is the MRZ side.
 */
class DocumentCrop(
    val bitmap: Bitmap,
    val bitmapRotation: Int,
    val hasMrz: Boolean,
)
