/*
 * Shows an update prompt whose texts come from the arguments set in newInstance, and either opens
 * the store page or downloads and installs an APK. The update button picks the path: the vegas
 * variant uses the MenuProvider flag, and otherwise the AppConfig Google Play rule decides. The
 * download path hides the buttons, hands the URL to DownloadManager and enqueues a DownloadWorker.
 * The fragment observes DownloadManager's state to show progress, launch the package installer on
 * completion, or report dismissal on error. Results reach the host only through the Listener given
 * to setListener.
 */
package app.update.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.config.AppConfig
import app.translations.TranslationManager
import app.ui.binding.UpdateDialogBinding
import navigation.DeepLinkNavigator
import fortuna.vegas.android.sk.R
import fortuna.vegas.android.utils.download.DownloadWorker
import update.DownloadManager
import update.DownloadState
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.menu.MenuProvider

class UpdateDialogFragment : DialogFragment(), KoinComponent {

    private var listener: Listener? = null
    /**
     * Valid only between onCreateView and onDestroyView; getBinding throws a NullPointerException
     * outside that window.
     */
    private var binding: UpdateDialogBinding? = null

    /**
     * appConfig is a MenuProvider; its isFaceIdEnabled result chooses the store path for the vegas
     * variant.
     */
    private val appConfig by inject<MenuProvider>()
    private val sportbookInfo by inject<AppConfig>()

    interface Listener {
        fun onUpdateConfirmed(isMandatory: Boolean)
        fun onInstallFinished()
        fun onDismissed()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    companion object Factory {
        fun newInstance(
            message: String,
            isMandatory: Boolean,
            url: String,
            isVegasApp: Boolean
        ): UpdateDialogFragment {
            // These keys must match the reads below exactly, including the mixed-case
            // "is_Mandatory".
            val args = Bundle().apply {
                putString("message", message)
                putBoolean("is_Mandatory", isMandatory)
                putString("url", url)
                putBoolean("is_vegas_app", isVegasApp)
            }
            return UpdateDialogFragment().apply {
                // Back presses and outside taps do not close the dialog; it ends through the close
                // button or whatever the host does in its listener callbacks.
                isCancelable = false
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
         binding = UpdateDialogBinding.inflate(
             inflater,
             container,
             false
         )
        return getBinding().getRootLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Makes the dialog full width, with a height that wraps its content.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        setupClickListeners()
        populateContent()

        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed and binding
        // is cleared.
        DownloadManager.downloadState().observe(viewLifecycleOwner) { state ->
            handleDownloadState(state)
        }
    }

    private fun getBinding(): UpdateDialogBinding {
        return binding!!
    }

    private fun handleDownloadState(state: DownloadState) {
        when (state) {
            is DownloadState.Progress -> {
                // The text combines the translated "downloading" label with the integer progress,
                // and the bar takes the same value.
                getBinding().progress.text = String.format(
                    resources.getString(R.string.download_progress),
                    TranslationManager.getTranslation("cross.sell.downloading"),
                    state.progress,
                )
                getBinding().progressBar.progress = state.progress
            }
            is DownloadState.Completed -> installApk(state.file)
            is DownloadState.Error -> listener?.onDismissed()
            else -> Unit
        }
        // Completed and Error are handled once here, then the shared state goes back to Idle.
        if (state is DownloadState.Completed || state is DownloadState.Error) DownloadManager.state.value = DownloadState.Idle
    }

    private fun setupClickListeners() {
        getBinding().btnUpdate.setOnClickListener { onUpdateClicked(it) }
        getBinding().btnClose.setOnClickListener { onCloseClicked(it) }
    }

    // Either opens the store page or downloads the APK directly.
    private fun onUpdateClicked(view: View) {
        // Missing arguments read as false, which selects the sportsbook rule.
        val isVegasApp = arguments?.getBoolean("is_vegas_app") == true
        if (isVegasApp) {
            handleUpdateAction(appConfig.isFaceIdEnabled())
        } else {
            // A null rules section counts as false, which leads to the direct APK download.
            val shouldOpenStore = sportbookInfo.getGooglePlayRulesSection()?.updateSportApp == true
            handleUpdateAction(shouldOpenStore)
        }
    }

    private fun onCloseClicked(view: View) {
        // Closing reports onUpdateConfirmed with the mandatory flag, false when it is absent, then
        // dismisses; the host decides what closing a mandatory update means.
        listener?.onUpdateConfirmed(arguments?.getBoolean("is_Mandatory") ?: false)
        dismiss()
    }

    private fun populateContent() {
        getBinding().message.text = arguments?.getString("message")
        getBinding().btnUpdate.text = TranslationManager.getTranslation("update")
        getBinding().btnClose.text = TranslationManager.getTranslation("update.close")
        getBinding().title.text = TranslationManager.getTranslation("update.title")
    }

    private fun openStoreUrl() {
        DeepLinkNavigator.navigateToGooglePlay(context, arguments?.getString("url"))
    }

    private fun installApk(file: File) {
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths, or this call throws.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "com.example.app.provider",
            file
        )

        // The read-URI flag lets the installer open the content URI; NEW_TASK lets it start
        // outside this activity's task.
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // onInstallFinished runs in finally, whether the installer started or not.
        try {
            context?.startActivity(intent)
        } catch (e: Exception) {
            // A launch failure is only recorded; the user is not shown an error.
            CrashReporter.recordStartActivityFailure("Update Dialog", intent.action ?: "")
        } finally {
            listener?.onInstallFinished()
        }
    }

    private fun startApkDownload() {
        // Swaps the buttons for the progress views before the download begins.
        getBinding().buttonContainer.visibility = View.GONE
        getBinding().progress.visibility = View.VISIBLE
        getBinding().progressBar.visibility = View.VISIBLE

        // DownloadManager receives the URL, which may be null, before a one-time DownloadWorker
        // with no input data is enqueued.
        DownloadManager.startDownload(arguments?.getString("url"))

        val request = OneTimeWorkRequest
            .Builder(DownloadWorker::class.java)
            .build()

        WorkManager
            .getInstance(requireContext())
            .enqueue(request)
        AnalyticsTracker.logEvent("sportbook_download_started")
    }

    private fun handleUpdateAction(shouldOpenStore: Boolean) {
        if (shouldOpenStore) {
            openStoreUrl()
        } else {
            startApkDownload()
        }
    }
}
