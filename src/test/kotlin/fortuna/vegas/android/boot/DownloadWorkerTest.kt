/*
 * Tests the update download end to end against a local HTTPS server. Setup issues a certificate
 * for the server's host names, serves over it, and makes HttpsURLConnection's default socket
 * factory trust it; teardown restores the previous factory. The test records DownloadManager's
 * states, opens UpdateDialogFragment with the server URL, taps update, and pumps the main looper
 * until a Completed or Error state arrives. It then checks the request path, the progress values,
 * the saved file's bytes and the install intent.
 */
package fortuna.vegas.android.boot

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.work.Configuration
import androidx.work.WorkManager
import app.update.dialog.UpdateDialogFragment
import fortuna.vegas.android.sk.R
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import update.DownloadManager
import update.DownloadState

/** The update download: from the update dialog, DownloadWorker fetches the APK over https, reports progress and completion, and the installer is asked to install it. */
@RunWith(RobolectricTestRunner::class)
class DownloadWorkerTest {

    private val server = MockWebServer()
    private lateinit var defaultFactory: SSLSocketFactory
    /**
     * Every state the observer receives is appended here in arrival order.
     */
    private val states = ArrayList<DownloadState>()
    private val recorder = Observer<DownloadState> { states.add(it) }

    @Before
    fun serveOverHttps() {
        // The certificate names both localhost and the server's host name, so it matches whichever
        // host the URL uses.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost")
            .addSubjectAlternativeName(server.hostName).build()
        val serverCerts = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        val clientCerts = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
        server.useHttps(serverCerts.sslSocketFactory(), false)
        // The default factory is replaced for the whole JVM, so the previous one is kept and
        // restored in tearDown.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory())
    }

    @After
    fun tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        server.shutdown()
        // The observer is removed because the live data comes from DownloadManager, not from this
        // test.
        DownloadManager.downloadState().removeObserver(recorder)
        stopKoin()
    }

    @Test
    fun downloadsTheApkWithProgressAndCompletion() {
        // The 8 KB body is sent in 1024-byte chunks every 20 ms, eight chunks in all, which gives
        // the download time to report several progress values.
        val apk = ByteArray(8 * 1024) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)).throttleBody(1024, 20, TimeUnit.MILLISECONDS))
        DownloadManager.downloadState().observeForever(recorder)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // what the manifest's androidx.startup provider does on a device
        runCatching { WorkManager.getInstance(activity) }.onFailure {
            WorkManager.initialize(activity, Configuration.Builder().build())
        }

        val dialog = UpdateDialogFragment.newInstance("Vegas 9.0.0", true, server.url("/vegas.apk").toString(), true)
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<Button>(R.id.btnUpdate).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop ends on Completed or Error or after 20 seconds. Idling the main looper delivers
        // the live data's posted values to the recorder.
        while (states.none { it is DownloadState.Completed || it == DownloadState.Error } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // A final idle delivers anything posted after the last state, such as the install activity
        // start.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("/vegas.apk", server.takeRequest().path)
        val progress = states.filterIsInstance<DownloadState.Progress>().map { it.progress }
        // There must be more than one progress value; the values must never decrease and must stay
        // within 1..100.
        assertTrue("progress reported: $progress", progress.size > 1 && progress == progress.sorted() && progress.all { it in 1..100 })
        val completed = states.filterIsInstance<DownloadState.Completed>().single()
        // The saved file must hold exactly the bytes the server sent.
        assertTrue(apk.contentEquals(completed.file.readBytes()))
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)

        // the next update's dialog starts from no download: it installs nothing without a tap
        UpdateDialogFragment.newInstance("Vegas 9.1.0", true, server.url("/vegas.apk").toString(), true).show(activity.supportFragmentManager, "next")
        shadowOf(Looper.getMainLooper()).idle()
        // The earlier install intent was already taken from the queue, so null here means the
        // second dialog started no install.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
