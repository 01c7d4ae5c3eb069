/*
 * Reads and writes one age-gating flag in the private "user_prefs" SharedPreferences; both methods
 * use the same file and key.
 */
package app.pelnefen

import android.content.Context

/**
 * SharedPreferences-backed age-gating switch (default: **ON**).
 */
object PelneFenPrefs {
    fun setAgeGating(context: Context, value: Boolean) {
        val editor = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
        editor?.putBoolean("age_gating", value)
        editor?.apply()
    }

    fun isAgeGating(context: Context): Boolean {
        // Returns true until a value is stored.
        return context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            .getBoolean("age_gating", true)
    }
}
