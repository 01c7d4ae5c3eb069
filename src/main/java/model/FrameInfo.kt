package model

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * One buffered liveness frame: head angles, the picture (a bitmap or copied YUV planes), its size,
 * time, rotation and the progress reached on it.
 */
class FrameInfo(
    val zAngle: Float,
    val yAngle: Float,
    val bitmap: Bitmap?,
    val yBuffer: ByteBuffer?,
    val uBuffer: ByteBuffer?,
    val vBuffer: ByteBuffer?,
    val width: Int,
    val height: Int,
    val timestamp: Long,
    val rotation: Int,
    val progress: Float,
)
