/*
 * Maps a CameraX VideoRecordEvent.Finalize error code to a short English message. Codes outside
 * the listed constants fall through to a message carrying the raw number, so an unlisted 42 gives
 * "Unknown error (42)".
 */
package util

import androidx.camera.video.VideoRecordEvent

/**
 * Turns the error code of a finished recording into a readable message.
 */
object ErrorMapper {

    /**
     * ERROR_NONE has a message too, so callers may pass any finalize code without checking for
     * success first.
     */
    fun toMessage(code: Int): String = when (code) {
        VideoRecordEvent.Finalize.ERROR_NONE -> "No error"
        VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> "File size limit reached"
        VideoRecordEvent.Finalize.ERROR_INSUFFICIENT_STORAGE -> "Insufficient storage"
        VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> "Video source inactive"
        VideoRecordEvent.Finalize.ERROR_INVALID_OUTPUT_OPTIONS -> "Invalid output options"
        VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED -> "Encoding failed"
        VideoRecordEvent.Finalize.ERROR_RECORDER_ERROR -> "Recorder error"
        VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA -> "No valid data recorded"
        VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED -> "Duration limit reached"
        else -> "Unknown error ($code)"
    }
}
