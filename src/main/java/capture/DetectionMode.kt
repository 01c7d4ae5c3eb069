package capture

/**
 * AUTO lets the app take the picture (document or liveness detection); MANUAL leaves it to the user.
 */
enum class DetectionMode {
    AUTO, MANUAL
}
