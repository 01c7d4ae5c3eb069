package model

import android.graphics.Bitmap
import android.media.Image

/**
 * A frame handed to the liveness detector, as a bitmap or as the camera's YUV image.
 */
sealed class FrameSource {
    class BitmapFrame(val bitmap: Bitmap, val rotationDegrees: Int) : FrameSource()
    class ImageFrame(val image: Image, val rotationDegrees: Int) : FrameSource()
}
