/*
 * Persists the in-app log window's settings in a private preference file: whether logging is on,
 * which action types pass the filter, whether the window is shown, and its position and size. Each
 * setter writes one key with an asynchronous apply(), and each getter reads straight from the
 * file, so instances share state only through that file.
 */
package app.prefs

import android.content.Context
import logging.ActionType

class LogPrefs(private val context: Context) {

    private val sharedPreferences = context.getSharedPreferences("log_data_prefs", Context.MODE_PRIVATE)

    fun setLogEnabled(isEnabled: Boolean) = sharedPreferences.edit().putBoolean("log_enabled", isEnabled).apply()
    val isLogEnabled: Boolean
        get() = sharedPreferences.getBoolean("log_enabled", false)

    fun setLogFilter(value: Set<String>) = sharedPreferences.edit().putStringSet("log_filter", value).apply()
    /**
     * With nothing stored, the filter defaults to the filterName of every ActionType, so all types
     * pass; the returned set is a copy of the stored one.
     */
    val logFilter: Set<String>
        get() = sharedPreferences
                .getStringSet("log_filter", ActionType.values().map { it.filterName() }.toSet())?.toSet()
                ?: emptySet()

    fun setLogShown(isShown: Boolean) = sharedPreferences.edit().putBoolean("log_shown", isShown).apply()
    val isLogShown: Boolean
        get() = sharedPreferences.getBoolean("log_shown", false)

    fun setLogWindowHeight(height: Int) = sharedPreferences.edit().putInt("log_window_height", height).apply()
    fun setLogWindowX(x: Int) = sharedPreferences.edit().putInt("log_window_x", x).apply()
    fun setLogWindowY(y: Int) = sharedPreferences.edit().putInt("log_window_y", y).apply()
    fun setLogWindowWidth(width: Int) = sharedPreferences.edit().putInt("log_window_width", width).apply()
    /**
     * Width and height read -1 until written, while X and Y read 0.
     */
    val logWindowHeight: Int
        get() = sharedPreferences.getInt("log_window_height", -1)
    val logWindowX: Int
        get() = sharedPreferences.getInt("log_window_x", 0)
    val logWindowY: Int
        get() = sharedPreferences.getInt("log_window_y", 0)
    val logWindowWidth: Int
        get() = sharedPreferences.getInt("log_window_width", -1)


    fun setLogWindowSize(width: Int, height: Int) {
        setLogWindowWidth(width)
        setLogWindowHeight(height)
    }

    fun setLogWindowPosition(x: Int, y: Int) {
        setLogWindowX(x)
        setLogWindowY(y)
    }

    /**
     * Runs on every construction, so the window reads as hidden for each new instance until
     * setLogShown(true) is called.
     */
    init {
        setLogShown(false)
    }

    // The forms callers read these preferences in.
    @JvmName("logEnabledFlag") fun isLogEnabled() = isLogEnabled
    fun isLoggerEnabled() = isLogEnabled
    @JvmName("logShownFlag") fun isLogShown() = isLogShown
    @JvmName("logFilterValue") fun getLogFilter() = logFilter
    @JvmName("logWindowXValue") fun getLogWindowX() = logWindowX
    @JvmName("logWindowYValue") fun getLogWindowY() = logWindowY
}
