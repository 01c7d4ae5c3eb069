package fortuna.vegas.android.boot

import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fortuna.vegas.android.utils.download.DownloadWorker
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import update.DownloadManager
import update.DownloadState

/** The update download: DownloadWorker fetches the APK over https, reporting progress and completion. */
@RunWith(RobolectricTestRunner::class)
class DownloadWorkerTest {

    private val server = MockWebServer()
    private lateinit var defaultFactory: SSLSocketFactory

    @Before
    fun serveOverHttps() {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost")
            .addSubjectAlternativeName(server.hostName).build()
        val serverCerts = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        val clientCerts = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
        server.useHttps(serverCerts.sslSocketFactory(), false)
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory())
    }

    @After
    fun tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        server.shutdown()
        stopKoin()
    }

    @Test
    fun downloadsTheApkWithProgressAndCompletion() {
        val apk = ByteArray(8 * 1024) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)).throttleBody(1024, 20, TimeUnit.MILLISECONDS))
        val states = ArrayList<DownloadState>()
        DownloadManager.downloadState().observeForever { states.add(it) }
        val context = RuntimeEnvironment.getApplication()

        // as UpdateDialogFragment starts it
        DownloadManager.startDownload(server.url("/vegas.apk").toString())
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java).build()
        // what the manifest's androidx.startup provider does on a device
        val workManager = runCatching { WorkManager.getInstance(context) }.getOrElse {
            WorkManager.initialize(context, Configuration.Builder().build())
            WorkManager.getInstance(context)
        }
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (!workManager.getWorkInfoById(request.id).get().state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get().state)
        val progress = states.filterIsInstance<DownloadState.Progress>().map { it.progress }
        assertTrue("progress reported: $progress", progress.size > 1 && progress == progress.sorted() && progress.all { it in 1..100 })
        val completed = states.last() as DownloadState.Completed
        assertTrue(apk.contentEquals(completed.file.readBytes()))
        assertEquals("/vegas.apk", server.takeRequest().path)
    }
}
