/*
 * Application subclass whose onCreate gives WebView a per-process data directory, starts Koin with
 * the app modules, and then starts translations, push, Stetho, the startup initializer and App
 * Center. Bridge and tracker arrive through setters. sendEvent, start and stop forward to them and
 * do nothing while they are null. Last, onCreate registers the observer on the process lifecycle
 * and passes itself in as handler.
 */
package fortuna.vegas.android

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.BaseApplication
import app.context.callback.ContextCallback
import app.di.getAccountModule
import app.di.getCacheModule
import app.di.getDataModule
import app.di.getDatabaseModule
import app.di.getNetworkModule
import app.di.getPaymentModule
import app.di.getReportModule
import app.di.getSessionModule
import app.di.getStorageModule
import app.di.getSyncModule
import app.di.getWalletModule
import app.push.EventSender
import app.push.PushHelper
import app.startup.StartupInitializer
import app.tracking.Tracker
import app.tracking.VegasLifecycleHandler
import app.translations.TranslationManager
import com.facebook.stetho.Stetho
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import eu.tormetor.lib.ssbt.creditslip.deposit.inject.getSsbtCreditslipDepositModule
import fortuna.vegas.android.utils.lifecycle.observers.vegas.VegasLifecycleObserver
import java.lang.ref.WeakReference
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Vegas :
    BaseApplication(),
    EventSender,
    VegasLifecycleHandler {

    /**
     * Stays null until setBridge is called, and events sent before that are dropped.
     */
    private var bridge: ContextCallback? = null
    private var tracker: Tracker? = null

    override fun start() {
        this.tracker?.start()
    }

    override fun stop() {
        this.tracker?.stop()
    }

    override fun sendEvent(event: String?, weakReference: WeakReference<Context>?) {
        this.bridge?.notify(event, weakReference)
    }

    fun setBridge(bridge: ContextCallback?) {
        this.bridge = bridge
    }

    fun setTracker(tracker: Tracker?) {
        this.tracker = tracker
    }

    override fun onCreate() {
        super.onCreate()

        // getProcessName exists only from API 28. A secondary process needs its own WebView data
        // directory suffix, because processes cannot share one, and it must be set before any
        // WebView is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (packageName != Application.getProcessName())
                WebView.setDataDirectorySuffix(Application.getProcessName())
        }

        // Registers twelve modules and binds the application as the Android context for their
        // definitions.
        startKoin {
            androidContext(this@Vegas)
            modules(listOf(
                getDatabaseModule(),
                getSyncModule(),
                getDataModule(),
                getNetworkModule(),
                getSessionModule(),
                getAccountModule(),
                getStorageModule(),
                getPaymentModule(),
                getCacheModule(),
                getWalletModule(),
                getSsbtCreditslipDepositModule(),
                getReportModule()
            ))
        }

        // The catch lets startup continue, with a debug log, when the WebView call throws.
        try {
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (ignored: Exception) {
            Log.d("WebView crash", "WebView crash")
        }

        TranslationManager.start(this)

        PushHelper.Builder("YOUR_PUSH_API_KEY", "YOUR_PUSH_SENDER_ID")
            .setContext(this)
            .start(this)

        Stetho.initializeWithDefaults(applicationContext)
        StartupInitializer.initialize(this)

        // Checking isConfigured keeps AppCenter.start from running a second time in the same
        // process.
        if (!AppCenter.isConfigured()) {
            AppCenter.start(this, "YOUR_APP_CENTER_SECRET", Analytics::class.java, Crashes::class.java)
        }
        // Inside run, this refers to the observer, so the handler needs the explicit this@Vegas
        // label.
        VegasLifecycleObserver.run {
            register(ProcessLifecycleOwner.get().lifecycle)
            setHandler(this@Vegas)
        }

    }

}
