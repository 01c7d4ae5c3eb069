package app.imaging

import java.io.File

/**
 * What a recording reports: started (EmptySource), paused (NullSource), finished into a file, or an
 * error message.
 */
sealed class ImageSource {
    object EmptySource : ImageSource()
    object NullSource : ImageSource()
    data class FileSource(val file: File) : ImageSource()
    data class StringSource(val message: String) : ImageSource()
}
