/*
 * Turns a captured image into a cropped and rotated JPEG under the app's external files directory.
 * It finishes the activity with that path only when saving reports success.
 */
package app.photo.flow

import android.graphics.Bitmap
import app.imaging.ImageWrapper
import util.ImageUtils as ImageRotator
import pl.sylano.identtwebviewsdk.ui.activities.photo.PhotoActivity

class PhotoSaveCallback(private val activity: PhotoActivity) : (ImageWrapper) -> Unit {
    override fun invoke(imageWrapper: ImageWrapper) {
        val fileName = "${activity.getExternalFilesDir(null)?.path}/photo.jpeg"
        var bitmap: Bitmap = PhotoActivity.cropBitmap(activity, imageWrapper.bitmap)
        // Rotation runs after cropping, so the crop is taken on the unrotated frame.
        bitmap = ImageRotator.rotate(bitmap, -90f)
        if (PhotoActivity.savePhotoResult(activity, bitmap, fileName)) {
            PhotoActivity.finishWithPhoto(activity, fileName)
        }
    }
}
