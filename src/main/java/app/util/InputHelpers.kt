package app.util

import android.text.InputFilter
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/**
 * Small helpers for the number fields of the age gate.
 */
object InputHelpers {

    fun onTextChanged(editText: EditText, action: () -> Unit) {
        editText.doAfterTextChanged { action() }
    }

    /**
     * Refuses a keystroke that makes the number larger than the range, or a number as long as the
     * range's end yet smaller than its start; shorter numbers are still being typed.
     */
    fun setInputRange(editText: EditText, range: IntRange) {
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val text = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            val value = text.toIntOrNull()
            when {
                text.isEmpty() -> null
                value == null || value > range.last -> ""
                text.length >= range.last.toString().length && value < range.first -> ""
                else -> null
            }
        }
        editText.filters = editText.filters + filter
    }
}
