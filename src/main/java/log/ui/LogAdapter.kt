/*
 * Shows a list of log entries in a RecyclerView, keeping only those whose action is in the saved
 * filter. New or refiltered lists are diffed against the displayed list and applied as item
 * updates. After each update, a callback gets the last index so the caller can scroll to it. Each
 * row shows a time, an action icon and a value that can be collapsed to two lines. A resize button
 * toggles the row, and taps on the message go to a LogListener.
 */
package log.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.LogEntry
import app.prefs.LogPrefs
import app.ui.binding.LogItemBinding
import fortuna.vegas.android.sk.R
import logging.ActionType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogAdapter : RecyclerView.Adapter<LogAdapter.LogViewHolder>(), KoinComponent {

    inner class LogViewHolder(val binding: LogItemBinding) : RecyclerView.ViewHolder(binding.root)

    private lateinit var context: Context
    /**
     * Resolved through Koin. Its logFilter is read again on every filter pass.
     */
    private val logPersistence: LogPrefs by inject()

    var allLogs: List<LogEntry> = emptyList()
        private set

    /**
     * JvmName gives this function a different JVM name from the property's generated getAllLogs
     * getter, so the two signatures do not clash.
     */
    @JvmName("allLogsList") fun getAllLogs() = allLogs
    /**
     * This is the displayed list. Item positions and getItemCount index into it, not into allLogs.
     */
    private var filterList: List<LogEntry> = emptyList()

    private var listener: LogListener? = null

    /**
     * Returns the adapter so the call can be chained.
     */
    fun setListener(listener: LogListener): LogAdapter {
        this.listener = listener
        return this
    }

    /**
     * Refilters the current allLogs without replacing them, for example after the filter set
     * changes.
     */
    fun setOnLogsChanged(action: (Int) -> Unit) = submitLogs { action(it) }

    /**
     * A null logs argument keeps the previous allLogs. filterList is replaced before the updates
     * are dispatched, so the item count seen afterwards matches the diff. With 5 entries of which
     * 3 pass the filter, action receives 2. Action is not called when nothing passes.
     */
    fun submitLogs(logs: List<LogEntry>? = null, action: (Int) -> Unit) {
        logs?.let { allLogs = it }
        val result = filterLogs()
        val diffResult = DiffUtil.calculateDiff(LogDiffUtil(filterList, result))
        filterList = result
        diffResult.dispatchUpdatesTo(this)
        if (filterList.isNotEmpty()) {
            action(filterList.lastIndex)
        }
    }

    private fun filterLogs(): List<LogEntry> {
        val result = mutableListOf<LogEntry>()
        allLogs.forEach {
            // An entry is kept only if its action is in the filter, so an empty filter shows no
            // rows.
            if (logPersistence.logFilter.contains(it.action)) {
                result.add(it)
            }
        }
        return result
    }

    private fun bindItem(binding: LogItemBinding, item: LogEntry, position: Int) {
        binding.loggedTime.text = item.time.toString()
        binding.loggedAction.text = item.action
        binding.loggedValue.text = item.value

        // Actions without a matching ActionType value fall back to the generic icon.
        binding.loggedIcon.setImageResource(when (item.action) {
            ActionType.API_REQUEST.value -> R.drawable.ic_request
            ActionType.API_RESPONSE.value -> R.drawable.ic_response
            ActionType.LOAD_GAME.value -> R.drawable.ic_load_game
            ActionType.CLOSE_GAME.value -> R.drawable.ic_close_game
            ActionType.LOAD_WEBVIEW.value -> R.drawable.ic_load_webview
            ActionType.CLOSE_WEBVIEW.value -> R.drawable.ic_close_webview
            ActionType.REDIRECT.value -> R.drawable.ic_redirect
            ActionType.OPEN_BROWSER.value -> R.drawable.ic_browser
            ActionType.JAVA.value -> R.drawable.ic_js
            else -> R.drawable.ic_select_all
        })

        // An expanded row always shows the collapse icon, however short its text is.
        if (!item.compressed) {
            binding.loggedValue.maxLines = Int.MAX_VALUE
            updateResizeIcon(binding, false)
        } else {
            // setMaxLines requests a layout, so the ellipsis is checked at once only on a layout
            // made with the current text and maxLines.
            binding.loggedValue.maxLines = 2
            if (binding.loggedValue.layout != null && !binding.loggedValue.isLayoutRequested) {
                updateResizeIcon(binding, true)
            } else {
                // The ellipsis can only be detected once the text has been laid out
                binding.loggedValue.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        // The holder may be rebound to another entry before layout happens. The
                        // text check keeps an old listener from setting the icon for the wrong
                        // entry, and the listener removes itself after its first call either way.
                        if (item.value == binding.loggedValue.text.toString()) {
                            updateResizeIcon(binding, true)
                        }
                        binding.loggedValue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                })
            }
        }

        binding.loggedResize.setOnClickListener {
            // A null drawable means setIconOrHide hid the button. When the button is shown, the
            // flag is flipped on the shared entry object, and the row is found again by identity
            // because its position may have changed since binding.
            if (binding.loggedResize.drawable != null) {
                item.compressed = !item.compressed
                val index = filterList.indexOfFirst { it === item }
                if (index != -1) {
                    notifyItemChanged(index)
                }
            }
        }

        // Nothing happens if no listener was set.
        binding.loggedMessage.setOnClickListener { listener?.onValueClick(item.value) }
    }

    /**
     * Returns null while the view has no layout, and otherwise reports whether the last visible
     * line is ellipsized. With two lines, line index 1 is checked.
     */
    private fun hasEllipsis(view: TextView) = if (view.layout == null) {
        null
    } else {
        view.lineCount > 0 &&
                view.layout.getEllipsisCount(view.lineCount - 1) > 0
    }

    /**
     * A null icon clears the drawable and hides the view. The resize click handler depends on
     * this.
     */
    private fun setIconOrHide(view: ImageView, icon: Int?) {
        if (icon != null) {
            view.visibility = View.VISIBLE
            view.setImageResource(icon)
        } else {
            view.setImageDrawable(null)
            view.visibility = View.GONE
        }
    }

    /**
     * A collapsed row whose text fits in two lines, or that has not been laid out yet, gets no
     * button.
     */
    private fun updateResizeIcon(binding: LogItemBinding, compressed: Boolean) {
        setIconOrHide(binding.loggedResize, when {
            !compressed -> R.drawable.ic_fullscreen_close
            hasEllipsis(binding.loggedValue) == true -> R.drawable.ic_fullscreen_open
            else -> null
        })
    }

    override fun getItemCount() = filterList.size

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) = bindItem(holder.binding, filterList[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        context = parent.context
        return LogViewHolder(LogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
