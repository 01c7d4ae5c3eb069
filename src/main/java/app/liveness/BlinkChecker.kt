package app.liveness

import kotlin.math.abs

/**
 * Sees a blink in a run of frames: both eyes closed, then both open again, with the head turned no
 * more than 20 degrees either way. Once seen it stays seen.
 */
class BlinkChecker {

    private var eyesClosedSeen = false
    private var blinkSeen = false

    fun checkMovement(leftEyeOpen: Float, rightEyeOpen: Float, yaw: Float, pitch: Float): Boolean {
        if (blinkSeen) return true
        if (abs(yaw) > MAX_HEAD_ANGLE || abs(pitch) > MAX_HEAD_ANGLE) return false
        if (leftEyeOpen < CLOSED_EYE && rightEyeOpen < CLOSED_EYE) {
            eyesClosedSeen = true
        } else if (eyesClosedSeen && leftEyeOpen > OPEN_EYE && rightEyeOpen > OPEN_EYE) {
            blinkSeen = true
        }
        return blinkSeen
    }

    private companion object {
        const val MAX_HEAD_ANGLE = 20F
        const val CLOSED_EYE = 0.3F
        const val OPEN_EYE = 0.7F
    }
}
