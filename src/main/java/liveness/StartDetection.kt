package liveness

import android.graphics.Bitmap
import app.liveness.LivenessDetector
import pl.sylano.offlineliveness.liveness.exceptions.LivenessError

/**
 * The liveness screen's names for the detector's callbacks: the frame is released through liveCheck,
 * the saved video reaches onResultAction, and onStartTrying runs once the check has completed. Any
 * face position is accepted.
 */
fun LivenessDetector.startDetection(
    videoName: String,
    filePath: String,
    bitmap: Bitmap,
    rotationDegrees: Int,
    onResultAction: (String) -> Unit,
    liveCheck: (Boolean) -> Unit,
    onUpdaterAction: (Float) -> Unit,
    onClosedEye: () -> Unit,
    onOpenedEye: (Exception) -> Unit,
    onCorrectMove: (Boolean) -> Unit,
    onStartTrying: () -> Unit,
    onExceptionThrown: (LivenessError) -> Unit,
) = startDetection(
    videoName = videoName,
    filePath = filePath,
    bitmap = bitmap,
    rotationDegrees = rotationDegrees,
    frameNumber = 0,
    region = null,
    onFacePosition = null,
    onDetectFinished = liveCheck,
    onRenderFinished = onResultAction,
    onProcessChanged = onUpdaterAction,
    onFailureDetected = onOpenedEye,
    onMoveNotSmooth = onClosedEye,
    onFaceAligned = onCorrectMove,
    onCompleted = onStartTrying,
    onRenderFailure = onExceptionThrown
)
