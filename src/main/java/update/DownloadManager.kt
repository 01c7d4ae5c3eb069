package update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * The APK download as UpdateDialogFragment and DownloadWorker share it: the link to fetch and the
 * state the worker reports.
 */
object DownloadManager {
    var link: String? = null

    val state = MutableLiveData<DownloadState>(DownloadState.Idle)

    fun downloadState(): LiveData<DownloadState> = state

    fun startDownload(url: String?) {
        link = url
        state.value = DownloadState.Idle
    }
}

sealed class DownloadState {
    /** No download under way, or its result already dealt with. */
    object Idle : DownloadState()
    data class Progress(val progress: Int) : DownloadState()
    data class Completed(val file: File) : DownloadState()
    object Error : DownloadState()
}
