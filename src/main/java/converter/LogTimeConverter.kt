package converter

import androidx.room.TypeConverter
import org.threeten.bp.LocalDateTime

/**
 * Stores the time of a LogEntry as ISO-8601 text, which toTime parses back.
 */
class LogTimeConverter {
    @TypeConverter
    fun fromTime(time: LocalDateTime): String? = time.toString()

    @TypeConverter
    fun toTime(value: String): LocalDateTime = LocalDateTime.parse(value)
}
