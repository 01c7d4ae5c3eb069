package fortuna.vegas.android.misc

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.prefs.LogPrefs
import app.ui.binding.LoggerWindowBinding
import fortuna.vegas.android.presentation.container.ContainerActivity
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * With the native logger switched on, the API calls ApiInterceptor sees are stored by the
 * LogRepository and listed in the log window a second finger opens; its filter hides a kind of
 * entry, and its send button hands the log file to an e-mail app.
 */
@RunWith(RobolectricTestRunner::class)
class LogWindowTest : Backed() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The debug command `@native_logger=true` was typed; the config is loaded (an API call) and a screen opens. */
    private fun openLogWindow(): LoggerWindowBinding {
        koin.get<LogPrefs>().setLogEnabled(true)
        runBlocking { koin.get<AppConfig>().refresh { } }
        val intent = Intent(app, ContainerActivity::class.java).setData(Uri.parse("ftnvegassk://about"))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val fingers = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
        val points = arrayOf(MotionEvent.PointerCoords(), MotionEvent.PointerCoords().apply { x = 50f; y = 50f })
        val action = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, fingers, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
        val window = shadowOf(app).latestPopupWindow
        // Room stores the request and the response and hands them to the window off the main thread
        return LoggerWindowBinding.bind(window.contentView)
            .also { waitUntil { it.loggerRecycler.adapter!!.itemCount >= 2 }; laidOut(it.loggerRecycler) }
    }

    /** The list as drawn once its item animations are over. */
    private fun laidOut(recycler: RecyclerView) = recycler.apply {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        measure(0, 0)
        layout(0, 0, 1000, 4000)
    }

    private fun shownActions(recycler: RecyclerView) = (0 until recycler.childCount).map {
        recycler.getChildAt(it).findViewById<TextView>(R.id.logged_action).text.toString()
    }

    @Test
    fun anApiCallIsListedUntilTheFilterHidesIt() {
        val window = openLogWindow()
        val values = (0 until window.loggerRecycler.childCount).map {
            window.loggerRecycler.getChildAt(it).findViewById<TextView>(R.id.logged_value).text.toString()
        }
        assertTrue(values.toString(), values.any { it.startsWith(backend.url) })
        assertTrue(shownActions(window.loggerRecycler).contains("API request"))

        window.loggerFilter.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.recycler))
        rows.getChildAt(0).performClick()
        laidOut(window.loggerRecycler)

        assertEquals(setOf("API response"), shownActions(window.loggerRecycler).toSet())
        val label = window.loggerFilter.findViewById<TextView>(R.id.spinner_value).text
        assertTrue(label.toString(), label.contains("API response") && !label.contains("API request"))
    }

    @Test
    fun theReportGoesToAnEmailApp() {
        val window = openLogWindow()
        window.loggerSendReport.performClick()

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("logs@reports.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val report = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("fortuna.vegas.android.sk.provider", report.authority)
        val text = app.contentResolver.openInputStream(report)!!.bufferedReader().readText()
        assertTrue(text, text.contains(backend.url))
    }
}
