package model

/**
 * Why the document scanner gave up on a frame.
 */
sealed class DetectionError {
    class Reason(val reason: ErrorReason) : DetectionError()
    class Failure(val e: Exception) : DetectionError()
    class MlKitFailure(val e: Exception) : DetectionError()
}
