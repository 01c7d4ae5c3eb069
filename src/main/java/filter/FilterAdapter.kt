/*
 * Lists every ActionType as a row with a check box and an icon, backed by the log filter stored in
 * LogPrefs. Each bind reads the saved filter to build the row's item. A tap on the row or its
 * check box writes the updated filter back, rebinds that row and calls the listener.
 */
package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.LogFilterItem
import app.prefs.LogPrefs
import app.ui.binding.ItemFilterLogBinding
import fortuna.vegas.android.sk.R
import logging.ActionType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One row per [ActionType]; tapping a row adds it to or removes it from the saved log filter.
 */
class FilterAdapter : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>(), KoinComponent {

    inner class FilterViewHolder(val binding: ItemFilterLogBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    /**
     * Resolved through Koin on first access, not when the adapter is built.
     */
    private val logPersistence: LogPrefs by inject()

    private var listener: FilterListener? = null

    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    /**
     * Row position equals the enum ordinal; the item is checked when the saved filter already
     * contains that type's filter name.
     */
    private fun item(position: Int) = ActionType.values()[position].filterName().let {
        LogFilterItem(it, logPersistence.logFilter.contains(it))
    }

    private fun toggle(item: LogFilterItem, position: Int) {
        logPersistence.setLogFilter(
            if (item.value) logPersistence.logFilter - item.name else logPersistence.logFilter + item.name
        )
        // The rebind matters because the click lambdas capture the item from the last bind.
        // Without it, a second tap would see the old value and repeat the same change. For
        // example, tapping an unchecked row x adds x; after the rebind the captured item has value
        // true, so the next tap removes x.
        notifyItemChanged(position)
        listener?.observeScroll()
    }

    override fun getItemCount() = ActionType.values().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FilterViewHolder(ItemFilterLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = item(position)
        holder.binding.spinnerItemText.text = item.name
        holder.binding.spinnerItemValue.isChecked = item.value
        holder.binding.spinnerItemIcon.setImageResource(when (ActionType.values()[position]) {
            ActionType.API_REQUEST -> R.drawable.ic_request
            ActionType.API_RESPONSE -> R.drawable.ic_response
            ActionType.LOAD_GAME -> R.drawable.ic_load_game
            ActionType.CLOSE_GAME -> R.drawable.ic_close_game
            ActionType.LOAD_WEBVIEW -> R.drawable.ic_load_webview
            ActionType.CLOSE_WEBVIEW -> R.drawable.ic_close_webview
            ActionType.REDIRECT -> R.drawable.ic_redirect
            ActionType.OPEN_BROWSER -> R.drawable.ic_browser
            ActionType.JAVA -> R.drawable.ic_js
            else -> R.drawable.ic_select_all
        })
        holder.binding.rootLayout.setOnClickListener { toggle(item, holder.bindingAdapterPosition) }
        // The check box gets the same handler; the rebind then sets isChecked from the saved
        // filter, overriding the box's own toggle.
        holder.binding.spinnerItemValue.setOnClickListener { toggle(item, holder.bindingAdapterPosition) }
    }
}
