package popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import app.data.LogEntry
import app.prefs.LogPrefs
import app.ui.binding.LoggerWindowBinding
import filter.FilterListener
import fortuna.vegas.android.presentation.container.ContainerActivity
import fortuna.vegas.android.presentation.games.PlayGameActivity
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.presentation.splash.SplashActivity
import fortuna.vegas.android.sk.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import log.repository.LogRepository
import log.ui.LogAdapter
import log.ui.LogListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Displays the [LoggerWindowBinding] popup and handles window movement and resize.
 *
 * @param activity to retrieve binding.
 */
@SuppressLint("ClickableViewAccessibility")
class PopupController(
    private val activity: Activity,
    private val parent: View,
    private val persistent: Boolean) : KoinComponent, FilterListener, PopupView, LogListener {

    companion object {
        /**
         * Creates a new instance, or returns null when [activity] is null.
         */
        fun create(
            activity: Activity?,
            parent: View,
            persistent: Boolean = false): PopupController? {
            // Returns null when activity is null.
            return activity?.let { PopupController(it, parent, persistent) }
        }
    }

    private var popupWindow: PopupWindow? = null
    private val logAdapter: LogAdapter by inject()

    private val logViewModel: LogRepository by inject()

    private val settings: LogPrefs by inject()

    private val popupPresenter: LogRepository by inject()

    /**
     * Assigned only when the popup is enabled, so observeScroll needs an enabled popup.
     */
    private lateinit var binding: LoggerWindowBinding

    /**
     * The first non-null log list scrolls to its end at once and later lists scroll smoothly.
     */
    private var initialLoad: Boolean = true

    init {
        var enabled = settings.isLogEnabled()

        // A persistent popup is skipped while a log is already marked shown, so another
        // multi-touch opens no second window.
        if (persistent && settings.isLogShown()) {
            enabled = false
        }

        if (enabled) {
            // The shown flag lets the layout listener in PopupHost reopen the popup.
            settings.setLogShown(true)

            // Register this popup with the hosting activity.
            when (activity) {
                is PlayGameActivity -> activity.lifecycleCallback = this
                is MainActivity -> activity.setChatHandler(this)
                is SplashActivity -> activity.stopListener = this
                is ContainerActivity -> activity.setStopHandle(this)
            }

            val inflater = activity.baseContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val root = LoggerWindowBinding.inflate(inflater)

            bindViews(root)
            // Must be set before showPopup, whose layout callback reads binding.root.
            binding = root

            showPopup()
        }
    }

    /**
     * Applies current touch offset into final position of [LoggerWindowBinding].
     * Set touch listener to the provided container or entire popup if none provided.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableDrag(window: PopupWindow, view: View? = null) {
        // Default container is entire view.
        val container: View = view ?: window.contentView

        // Last raw touch point, so each move adds only the change since the previous event. For
        // example, going from x 100 to 112 moves the window 12 and stores 112.
        var y1 = 0
        var x1 = 0

        var newX = 0
        var newY = 0

        container.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Touch down position (absolute position on screen).
                    x1 = event.rawX.toInt()
                    y1 = event.rawY.toInt()

                    // Provide current x,y position of window.
                    newX = settings.getLogWindowX()
                    newY = settings.getLogWindowY()
                }
                MotionEvent.ACTION_MOVE -> {


                    // Calculate new (absolute position on screen).
                    val x2 = event.rawX.toInt() - x1
                    val y2 = event.rawY.toInt() - y1

                    x1 = event.rawX.toInt()
                    y1 = event.rawY.toInt()

                    newX += x2
                    newY += y2

                    // The position is saved on every move event.
                    settings.setLogWindowPosition(newX, newY)

                    // Change the position of window.
                    window.update(newX, newY, -1, -1)
                }
            }
            // Consuming ACTION_DOWN is what makes the later move events arrive.
            true
        }
    }


    /**
     * Resizes the [window] to size calculated by the delta x,y values
     * of touch listener on the provided [view].
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableResize(window: PopupWindow, view: View?) {
        val container = view ?: window.contentView

        // Unlike dragging, the change here is measured from touch down. For example, a window 400
        // wide moved 50 right becomes 450 wide.
        var x1 = 0
        var y1 = 0

        var newW = 0
        var newH = 0

        container.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Touch down position (absolute position on screen).
                    x1 = event.rawX.toInt()
                    y1 = event.rawY.toInt()

                    // Provide current width and height of window.
                    newW = window.width
                    newH = window.height
                }
                MotionEvent.ACTION_MOVE -> {
                    // Calculate touch delta since touch down.
                    val x2 = event.rawX.toInt() - x1
                    val y2 = event.rawY.toInt() - y1

                    // Change the size of window.
                    window.update(newW + x2, newH + y2)

                    // This saves the size applied by this update.
                    settings.setLogWindowSize(window.width, window.height)
                }
            }
            true
        }
    }

    /**
     * Setup the popup window.
     */
    private fun showPopup() {
        popupPresenter.layoutWindow(parent) { width, height, x, y ->
            // Create popup without focus
            val w = PopupWindow(binding.root, width, height)
            w.showAtLocation(parent, Gravity.CENTER, x, y)

            enableResize(w, binding.loggerResize)
            // The whole content and the top mover both drag, and the top mover stays visible when
            // collapsed.
            enableDrag(w)
            enableDrag(w, binding.loggerTopMover)

            // Set only inside the layout callback, so dismiss has no effect until then.
            popupWindow = w
        }
    }

    /**
     * Expands or collapses the popup content.
     */
    private fun setExpanded(expanded: Boolean) {
        binding.loggerGroup.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.loggerTopMover.visibility = if (expanded) View.GONE else View.VISIBLE

        // Modify icon to represent expanding.
        binding.loggerExpand.setImageResource(
            if (expanded) R.drawable.ic_expand else R.drawable.ic_collapse)
    }

    /**
     * Wires up views to their respective listeners.
     * Expand and submit actions are added to buttons.
     * Adapter is attached to [LoggerWindowBinding.loggerRecycler].
     */
    private fun bindViews(binding: LoggerWindowBinding) {
        binding.loggerRecycler.adapter = logAdapter.setListener(this)

        binding.loggerExpand.setOnClickListener { onCollapseClick(binding, it) }
        binding.loggerClose.setOnClickListener { onDismissClick(it) }
        binding.loggerSendReport.setOnClickListener { onShareClick(it) }

        logViewModel.logs.observe(activity as LifecycleOwner) { onLogsChanged(binding, it) }
        binding.loggerFilter.setup(activity, this).refresh()
    }

    private fun onCollapseClick(binding: LoggerWindowBinding, view: View) {
        // The top mover is visible only when collapsed, so a click expands the popup.
        setExpanded(binding.loggerTopMover.visibility == View.VISIBLE)
    }

    private fun onDismissClick(view: View) {
        popupWindow?.dismiss()
        // Clearing the flag stops the layout listener from reopening the popup.
        settings.setLogShown(false)
    }

    private fun onShareClick(view: View) {
        sendReportEmail()
    }

    private fun onLogsChanged(binding: LoggerWindowBinding, logs: List<LogEntry>?) {
        // Null emissions are ignored and initialLoad is left unchanged.
        logs ?: return

        logAdapter.submitLogs(logs) {
            if (initialLoad) {
                binding.loggerRecycler.scrollToPosition(it)
            } else {
                binding.loggerRecycler.smoothScrollToPosition(it)
            }
        }

        initialLoad = false
    }

    /**
     * Creates text file from current list of logs and launches a share intent to email this report.
     */
    private fun sendReportEmail() {
        val fileUri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            createLogFile())


        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            data = Uri.parse("mailto:")
            type = "text/plain"

            // Lets the receiving app read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            putExtra(Intent.EXTRA_STREAM, fileUri)
            putExtra(Intent.EXTRA_SUBJECT, "Report: Vegas storeSk v1.5.3(365)")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("logs@reports.example"))
        }

        activity.startActivity(Intent.createChooser(emailIntent, "Send report"))
    }

    /**
     * Sends the given text as plain text to any application capable of handling this request.
     * @param text to send.
     */
    private fun sendLogText(text: String) {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        activity.startActivity(
                Intent.createChooser(emailIntent, "Send log"))
    }

    /**
     * Writes current popup logs into a text file and returns that file.
     */
    private fun createLogFile(): File {
        val root = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // FileWriter truncates, so each report replaces the previous file.
        val dir = File(root, "Vegas_log.txt")

        val processed = logAdapter.getAllLogs()

        // Entries are separated by a blank line, so "a" and "b" become "a\n\nb". No entries give
        // an empty file.
        val logs = TextUtils.join("\n\n", ArrayList<String>().apply {
            processed.forEach {
                add(it.toString())
            }
        })

        // Write errors are caught and the File is returned either way.
        try {
            FileWriter(dir).use { writer ->
                writer.append(logs)
                writer.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.localizedMessage
        }

        return dir
    }

    /**
     * Unlike the close button, this leaves the shown flag set.
     */
    override fun dismiss() {
        popupWindow?.dismiss()
    }

    override fun observeScroll() {
        logAdapter.setOnLogsChanged { binding.loggerRecycler.smoothScrollToPosition(it) }
        binding.loggerFilter.refresh()
    }

    override fun onValueClick(message: String) = sendLogText(message)
    override fun updatePopup() {
        // Resizes and moves the existing window, and does nothing before the popup is created.
        popupPresenter.layoutWindow(parent, true) { width, height, x, y ->
            popupWindow?.update(x, y, width, height)
        }
    }
}
