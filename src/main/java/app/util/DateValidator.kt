package app.util

import java.util.Calendar

/**
 * Judges a date of birth given as day, month and year texts.
 */
class DateValidator {

    /** True for a real calendar date (31.2. is not) that is not in the future. */
    fun isValid(day: String, month: String, year: String): Boolean {
        val birth = toCalendar(day, month, year) ?: return false
        return !birth.after(Calendar.getInstance())
    }

    /** True when the person born on that date has reached the legal age today. */
    fun isOldEnough(day: String, month: String, year: String): Boolean {
        val birth = toCalendar(day, month, year) ?: return false
        val adult = Calendar.getInstance().apply { add(Calendar.YEAR, -LEGAL_AGE) }
        return !birth.after(adult)
    }

    private fun toCalendar(day: String, month: String, year: String): Calendar? {
        val d = day.toIntOrNull() ?: return null
        val m = month.toIntOrNull() ?: return null
        val y = year.toIntOrNull() ?: return null
        return try {
            Calendar.getInstance().apply {
                clear()
                isLenient = false
                set(y, m - 1, d)
                timeInMillis
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        const val LEGAL_AGE = 18
    }
}
