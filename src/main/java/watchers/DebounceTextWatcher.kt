/*
 * Delivers the text to onTextSettled on the main thread once delayMs passes without another edit.
 */
package watchers

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the text on once it has not changed for [delayMs]; each change restarts the wait.
 */
class DebounceTextWatcher(
    private val delayMs: Long,
    private val onTextSettled: (String) -> Unit = {}
) : TextWatcher {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        pending?.let { handler.removeCallbacks(it) }
        val text = s?.toString().orEmpty()
        // The text is captured now. With a delay of 300 and edits at 0 and 200 ms, a single call
        // fires at 500 ms.
        pending = Runnable { onTextSettled(text) }.also { handler.postDelayed(it, delayMs) }
    }
}
