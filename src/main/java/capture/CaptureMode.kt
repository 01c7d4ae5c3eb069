package capture

enum class CaptureMode {
    PHOTO, VIDEO
}
