package app.liveness

import android.app.Activity
import android.graphics.Bitmap
import model.Direction
import model.FaceRegion
import pl.sylano.offlineliveness.liveness.exceptions.LivenessError

/**
 * A liveness check fed one camera frame at a time, and the screen settings it needs while it runs.
 */
interface LivenessController {

    fun startDetection(
        videoName: String,
        filePath: String,
        bitmap: Bitmap,
        rotationDegrees: Int,
        frameNumber: Int,
        region: FaceRegion?,
        onFacePosition: ((Boolean) -> Unit)?,
        onDetectFinished: (Boolean) -> Unit,
        onRenderFinished: (String) -> Unit,
        onProcessChanged: (Float) -> Unit,
        onFailureDetected: (Exception) -> Unit,
        onMoveNotSmooth: (() -> Unit)?,
        onFaceAligned: ((Boolean) -> Unit)?,
        onCompleted: (() -> Unit)?,
        onRenderFailure: (LivenessError) -> Unit
    )

    fun lockOrientation(activity: Activity)

    fun unlockOrientation(activity: Activity)

    fun setDirection(direction: Direction)

    fun setMaxBrightness(activity: Activity)

    fun setSmoothCheckEnabled(enabled: Boolean)

    fun close()
}
