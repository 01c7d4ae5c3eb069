/*
 * Shows a tappable label for the log filters and, when tapped, a dialog that lists the filters.
 * Construction inflates the label layout into this view and wires its root click, while the
 * adapter and the LogPrefs store come from Koin. Callers must call attachListener or setup first:
 * openFilterDialog does nothing while activity is null, and setupRecycler gives the adapter
 * whatever listener is set when the dialog opens. refreshLabel rereads the saved filters and
 * rewrites the label text.
 */
package fortuna.vegas.android.presentation.log.filter

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import logging.ActionType
import filter.FilterAdapter
import filter.FilterListener
import org.koin.core.component.KoinComponent
import app.ui.binding.FilterLogBinding
import app.ui.binding.FilterLogDialogBinding
import app.prefs.LogPrefs

class LogFilter @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    i: Int = 0
): ConstraintLayout(context, set, i), KoinComponent {

    var listener: FilterListener? = null
    var activity: Activity? = null

    private val adapter: FilterAdapter by getKoin().inject()

    private val logPersistence: LogPrefs by getKoin().inject()

    /**
     * This runs while the constructor initializes properties, so the label is in place and its
     * click handler is set before any caller uses the view.
     */
    private var binding: FilterLogBinding? = run {
        val v = FilterLogBinding.inflate(LayoutInflater.from(context), this, true)

        bindOpenDialogClick(v)

        v
    }

    private fun setupRecycler(p_: FilterLogDialogBinding) {
        val c: RecyclerView = p_.recycler
        with(adapter) {
            setListener(this@LogFilter.listener)
            c.adapter = this
        }
    }

    private fun bindOpenDialogClick(v_: FilterLogBinding) {
        v_.root.setOnClickListener { onOpenDialogClick(this) }
    }

    private fun onOpenDialogClick(logFilter: LogFilter) {
        logFilter.openFilterDialog()
    }

    /**
     * Each tap inflates a new dialog binding and attaches the same injected adapter to its
     * recycler.
     */
    private fun openFilterDialog() {
        activity?.let {
            val p_ = FilterLogDialogBinding.inflate(LayoutInflater.from(it))
            setupRecycler(p_)
            AlertDialog.Builder(it)
                .setView(p_.root)
                .create()
                .apply {
                    window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

                    show()
                }
        }
    }

    /**
     * Joins the saved filters with commas, so A, B and C give "A, B, C", and an empty set gives an
     * empty string.
     */
    private fun buildFilterLabel(): String {
        var result: String = ""
        val lastIndex: Int = logPersistence.getLogFilter().size - 1

        logPersistence.getLogFilter().onEachIndexed { i, it ->
            val filter = if (i == 0) it else if (i == lastIndex) ", $it" else ", $it"
            result += filter
        }

        return result
    }

    fun refreshLabel() {
        val numberOfSelectedFilters: Int = logPersistence.getLogFilter().size
        // No filters shows a prompt, a count equal to the number of ActionType values shows All,
        // and any other count shows the joined list.
        binding?.spinnerValue?.text = when {
            numberOfSelectedFilters == 0 -> "Add filter"
            numberOfSelectedFilters == ActionType.values().size -> "All"
            else -> buildFilterLabel()
        }
    }

    fun attachListener(activity: Activity, listener: FilterListener): LogFilter {
        this.activity = activity
        this.listener = listener
        return this
    }

    // The names the log window calls these by.
    fun setup(activity: Activity, listener: FilterListener) = attachListener(activity, listener)

    fun refresh() = refreshLabel()
}
