/*
 * Lists the runtime permissions the capture flow asks for, and shrinks a bitmap so that its longer
 * side is at most 1300 pixels while keeping the aspect ratio.
 */
package app.sylano

import android.Manifest
import android.graphics.Bitmap

val requiredPermissions: Array<String> = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.INTERNET,
    Manifest.permission.RECORD_AUDIO,
    Manifest.permission.READ_EXTERNAL_STORAGE
)


fun Bitmap.scaleBitmap(): Bitmap {
    val originalWidth = this.width.toDouble()
    val originalHeight = this.height.toDouble()
    val scaleCoefficient = originalWidth / originalHeight
    // Squares take the else branch. For example, 1950x2600 gives a coefficient of 0.75 and becomes
    // 975x1300, while 2600x1950 becomes 1300x975. Images already within the limit are returned
    // unchanged, toInt truncates the computed side, and filter=false scales without filtering.
    if (originalHeight > originalWidth) {
        if (originalHeight > 1300) {
            return Bitmap.createScaledBitmap(
                this,
                (1300 * scaleCoefficient).toInt(),
                1300,
                false
            )
        }
    } else {
        if (originalWidth > 1300) {
            return Bitmap.createScaledBitmap(
                this,
                1300,
                (1300 / scaleCoefficient).toInt(),
                false
            )
        }
    }
    return this
}
