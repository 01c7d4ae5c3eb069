package converter

import androidx.room.TypeConverter
import app.data.MenuItem2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores the account menu of MenuGroup as one JSON text column. A null column reads back as an
 * empty menu.
 */
class MenuConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromMenu(menu: List<MenuItem2>): String? = gson.toJson(menu)

    @TypeConverter
    fun toMenu(value: String?): List<MenuItem2> =
        value?.let { gson.fromJson<List<MenuItem2>>(it, object : TypeToken<List<MenuItem2>>() {}.type) } ?: ArrayList()
}
