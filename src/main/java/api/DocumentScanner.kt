package api

import android.graphics.Bitmap
import model.DetectionError
import model.DocumentCrop
import model.ObjectBounds

/**
 * Looks for an identity document in one frame at a time and reports the crop once it is sure.
 */
interface DocumentScanner {
    fun detect(
        requiredBlocks: Int,
        hasMrz: Boolean,
        minDimension: Int,
        bitmap: Bitmap,
        rotation: Int,
        onFailure: (DetectionError) -> Unit,
        onFrameProcessCompleted: () -> Unit,
        onObjectDetected: (bounds: ObjectBounds) -> Unit,
        onDocumentCropCompleted: (crop: DocumentCrop) -> Unit,
        onInputBitmap: ((bitmap: Bitmap) -> Unit)?,
        cropMargin: Float,
    )
}
