/*
 * WorkManager worker that downloads the file at DownloadManager.link into the app's external
 * Downloads directory as vegas_update.apk, reporting through DownloadManager.state. A missing
 * link, or any exception while connecting or copying, posts Error and returns failure. A finished
 * copy posts Completed with the file and returns success. DownloadManager.link must be set before
 * the work runs.
 */
package fortuna.vegas.android.utils.download

import android.content.Context
import android.os.Environment
import androidx.work.Worker
import androidx.work.WorkerParameters
import update.DownloadManager
import update.DownloadState
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadWorker(
    private val context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    override fun doWork(): Result {
        return try {
            val link = DownloadManager.link 
                ?: run {
                    DownloadManager.state.postValue(DownloadState.Error)
                    return Result.failure()
                }

            // A link not starting with https has every occurrence of http replaced, and the result
            // is stored back into DownloadManager.link before it is opened.
            if (!link.startsWith("https")) DownloadManager.link = link.replace("http", "https")

            val connection = URL(DownloadManager.link).openConnection()
            connection.connect()


            val contentLength = connection.contentLength
            val inputStream = connection.getInputStream()


            // read may fill less than the whole 1024-byte buffer, so only the returned count is
            // written. It returns -1 at the end of the stream.
            val buffer = ByteArray(1024)
            var bytes: Int
            var total: Long = 0


            // FileOutputStream opens without append, so a file left by an earlier download is
            // overwritten.
            val outputFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "vegas_update.apk")

            inputStream.use {
            FileOutputStream(outputFile).use { fos ->
            while ((inputStream.read(buffer).also { bytes = it }) != -1) {
                fos.write(buffer, 0, bytes)
                total += bytes
                // Progress is a whole percentage: 512000 of 1024000 bytes gives 50. It is posted
                // only when the server reports a positive length.
                val progress = ((total * 100) / contentLength).toInt()
                if (contentLength > 0) DownloadManager.state.postValue(DownloadState.Progress(progress))
            }
            fos.close()
            }
            }

            inputStream.close()
            DownloadManager.state.postValue(DownloadState.Completed(outputFile))
            Result.success()
        } catch (e: Exception) {
            DownloadManager.state.postValue(DownloadState.Error)
            Result.failure()
        }
    }

    companion object
}
