/*
 * Runs the launch screen: it shows an animated logo, asks SplashViewModel to check the app version
 * and reacts to the events it emits. Each resume calls checkVersion() and starts the logo
 * animation after a short delay. observeViewModel() turns each UiEvent into a move to the main
 * screen or age gating, or into a maintenance, update, error or geolocation dialog. Moves to the
 * next screen wait for the logo animation to end, and the activity then finishes itself. A storage
 * permission request, where one is needed, re-runs the version check once it is granted.
 */
package fortuna.vegas.android.presentation.splash

import app.pelnefen.PelneFenPrefs
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.ui.binding.SplashBinding
import com.exponea.sdk.Exponea
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.config.AppConfig
import app.extensions.showErrorDialog
import fortuna.vegas.android.presentation.bonus.AgeGatingActivity
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R
import app.geolocation.GeolocationDialogFragment
import maintenance.MaintenanceDialogFragment
import ui.menu.MenuProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import popup.PopupHost
import popup.PopupView
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs
import splash.SplashLogoAnimation
import splash.SplashViewModel
import app.translations.TranslationManager
import app.update.dialog.UpdateDialogFragment

class SplashActivity : AppCompatActivity(), PopupHost {

    /**
     * Dismissed in onStop when set; nothing in this class assigns it.
     */
    var stopListener: PopupView? = null

    private lateinit var binding: SplashBinding
    /**
     * Built on first use, which can happen inside onCreate's showAnimation callback. The result of
     * mutate() is cast back, so it must still be a SplashLogoAnimation or the cast throws.
     */
    private val logoAnimation: SplashLogoAnimation by lazy {
        SplashLogoAnimation(this).mutate() as SplashLogoAnimation
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted in onResume with a 200 ms delay and removed in onPause, so the animation starts only
     * if the activity stays resumed that long.
     */
    private val startAnimationRunnable = Runnable { logoAnimation.start() }

    private val viewModel: SplashViewModel by viewModel()

    private val pushTokenStore: UserDataPrefs by inject()

    private val consentProvider: MenuProvider by inject()

    private val configProvider: AppConfig by inject()

    private val touchHandler: LogPrefs by inject()

    /**
     * Request code 17 ties this request to the branch in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 17
        )
    }

    /**
     * Only the write permission is checked; 0 is PackageManager.PERMISSION_GRANTED.
     */
    private fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first result, the write permission, is checked. A grant re-runs
            // checkVersion so NewVersionInfo arrives again and now reaches the update dialog. A
            // denial or empty result does nothing.
            17 -> if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.checkVersion()
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun createMainIntent(): Intent {
        val intent = Intent(this, MainActivity::class.java)
        // A launch that carries a data URI passes it on to MainActivity with
        // FLAG_ACTIVITY_NEW_TASK; otherwise the intent is plain.
        if (getIntent().data != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = getIntent().data
        }
        return intent
    }

    /**
     * Nothing runs here. The block and finish() become the logo animation's end action, so they
     * run only once the animation ends.
     */
    private fun runAfterAnimation(run: () -> Unit) {
        logoAnimation.setOnEndAction {
            run()
            finish()
        }
    }

    private fun openUrl() {
        val storedUrl = viewModel.getGeoUrl()
        // A blank stored URL closes the splash instead of opening a browser. A failed start is
        // only recorded, and the activity stays open.
        if (!storedUrl.isBlank()) {
            val intent = Intent(android.content.Intent.ACTION_VIEW)
            intent.data = Uri.parse(storedUrl)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                CrashReporter.recordStartActivityFailure(
                    "Splash Activity openGeoWeb",
                    intent.action + ""
                )
            }
        } else {
            finish()
        }
    }

    private fun registerPushToken() {
        val firebase = FirebaseMessaging.getInstance()
        val task: Task<String> = firebase.token
        // The listener is tied to this activity. A token that arrives is saved locally and sent to
        // Exponea; a failed fetch is not handled.
        task.addOnSuccessListener(this) { token: String ->
            pushTokenStore.saveFirebaseToken(token)
            Exponea.trackPushToken(token)
        }
    }

    private fun observeViewModel() {
        viewModel.events.observe(this) { uiEvent: SplashViewModel.UiEvent ->
            when (uiEvent) {
                is SplashViewModel.UiEvent.Proceed -> {
                    val isFaceIdEnabled = consentProvider.isFaceIdEnabled()
                    // All three conditions must hold for age gating. A null googlePlayRules counts as
                    // disabled.
                    if (isFaceIdEnabled &&
                        configProvider.googlePlayRules?.isAgegatingEnabled == true &&
                        PelneFenPrefs.isAgeGating(this)
                    ) {
                        showAgeGating()
                    } else {
                        startMainActivity()
                    }
                }

                is SplashViewModel.UiEvent.ShowMaintenance -> showMaintenanceDialog(uiEvent.planned)
                is SplashViewModel.UiEvent.Failure -> showError(
                    uiEvent.message ?: TranslationManager.getTranslation("generic.error")
                )

                is SplashViewModel.UiEvent.NewVersionInfo -> {
                    // The storage permission is requested only below API 33; from 33 on, the
                    // update dialog opens at once.
                    if (!hasStoragePermission() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        requestStoragePermission()
                    } else {
                        // When isFaceIdEnabled() is true, the dialog gets this fixed package-name
                        // string in place of the URL from the event.
                        val dialogUrl =
                            if (consentProvider.isFaceIdEnabled()) "fortuna.vegas.android.sk" else uiEvent.url
                        showUpdateDialog(uiEvent.message, uiEvent.isMandatory, dialogUrl)
                    }
                }

                SplashViewModel.UiEvent.Restricted -> showGeolocationDialog()
            }
        }
    }

    private fun showAgeGating() {
        val intent = Intent(this, AgeGatingActivity::class.java)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // A failed start is recorded, and the splash stays on screen.
            CrashReporter.recordStartActivityFailure("Splash Activity showAgeGating",
                intent.action + "")
        }
    }

    private fun showError(message: String) {
        // Closing the error dialog finishes the splash, so every error path ends the activity.
        supportFragmentManager.showErrorDialog(message) {
            finish()
        }
    }

    private fun showGeolocationDialog() {
        val dialog = GeolocationDialogFragment.newInstance()
        dialog.setListener(object : GeolocationDialogListener {
            override fun onGeolocationConfirmed() {
                openUrl()
            }

        })
        dialog.show(supportFragmentManager, "geolocationdialog")
    }

    private fun showMaintenanceDialog(plannedMaintenance: Boolean) {
        val dialog = MaintenanceDialogFragment.newInstance(plannedMaintenance)
        dialog.show(supportFragmentManager, "maintenancedialog")
    }

    private fun showUpdateDialog(message: String, mandatory: Boolean, dialogUrl: String) {
        val dialog = UpdateDialogFragment.newInstance(message, mandatory, dialogUrl, true)
        dialog.setListener(object : UpdateDialogFragment.Listener {
            // With ready true, the splash finishes when the animation ends and no next screen is
            // started. With false, the view model runs its initialization again.
            override fun onUpdateConfirmed(ready: Boolean) {
                if (ready) {
                    runAfterAnimation {}
                } else {
                    viewModel.initialization()
                }
            }

            override fun onInstallFinished() {
                dialog.dismiss()
            }

            // Dismissing the update dialog leads to the update error, whose dialog then finishes
            // the activity.
            override fun onDismissed() {
                dialog.dismiss()
                showError(TranslationManager.getTranslation("update.error"))
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    private fun startMainActivity() {
        // The try covers only the registration of the end action; startActivity runs later in the
        // callback, outside this catch.
        try {
            runAfterAnimation {
                startActivity(createMainIntent())
            }
        } catch (e: Exception) {
            CrashReporter.recordStartActivityFailure("Splash Activity startMainActivity", "")
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A non-null result from onMultiTouch is returned as the handled value. Null falls back to
        // the normal dispatch.
        return onMultiTouch(
            binding.root,
            event,
            touchHandler
        )
            ?: super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background is chosen before installSplashScreen and super.onCreate. The
        // second branch is where the lazy logo drawable may first be built.
        consentProvider.showAnimation(
            {
                window?.setBackgroundDrawableResource(R.drawable.launcher_bg)
            },
            {
                window?.setBackgroundDrawable(logoAnimation)
            },
        )
        // installSplashScreen is called before super.onCreate, as the androidx splash screen
        // library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        AnalyticsTracker.logScreenView(this, "splash")

        registerPushToken()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(startAnimationRunnable)
        logoAnimation.stop()
    }

    override fun onResume() {
        super.onResume()
        // The version check runs on every resume, including a return from the permission prompt or
        // from another app.
        viewModel.checkVersion()
        handler.postDelayed(startAnimationRunnable, 200)
    }

    override fun onStart() {
        super.onStart()
        // The layout listener gets the same LogPrefs instance that dispatchTouchEvent passes to
        // onMultiTouch.
        attachLayoutListener(binding.root, touchHandler)
    }

    override fun onStop() {
        super.onStop()
        stopListener?.dismiss()
    }

    /**
     * As a fun interface it accepts a lambda; showGeolocationDialog implements it so that a
     * confirmation opens the stored URL.
     */
    fun interface GeolocationDialogListener {
        fun onGeolocationConfirmed()
    }

    companion object
}
