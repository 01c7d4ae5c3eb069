package model

import android.graphics.Bitmap
import android.media.Image

/**
 * A frame handed to the document scanner, as a bitmap or as the camera's image, with its rotation.
 */
sealed class DetectorInput {
    class BitmapInput(val bitmap: Bitmap, val rotation: Int) : DetectorInput()
    class ImageInput(val mediaImage: Image, val rotation: Int) : DetectorInput()
}
