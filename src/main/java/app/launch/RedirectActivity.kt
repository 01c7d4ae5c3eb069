package app.launch

import app.analytics.CrashReporter
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import fortuna.vegas.android.presentation.splash.SplashActivity
import org.koin.android.ext.android.getKoin

open class RedirectActivity : AppCompatActivity() {

    /**
     * Resolved on first access, which happens in onCreate, not when the activity is constructed.
     */
    private val config: AppConfig by lazy {
        getKoin().get<AppConfig>(AppConfig::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The redirect runs only while the configuration lacks its account or market section, as
        // when it is not loaded yet after the process was restored; otherwise finish() is never
        // called here.
        if (config.lacksAccountOrMarket()) {
            redirectToSplash()
        }
    }

    private fun redirectToSplash() {
        try {
            // finish() comes after startActivity, so this activity is closed only when the launch
            // did not throw. A failed launch is reported instead.
            startActivity(buildSplashIntent())
            finish()
        } catch (ex: Exception) {
            CrashReporter.recordStartActivityFailure(
                "MainActivity White Screen",
                intent.action.toString()
            )
        }
    }

    private fun buildSplashIntent(): Intent {
        val intent = Intent(this, SplashActivity::class.java)
        // Only a launch that carries data gets FLAG_ACTIVITY_NEW_TASK and has that data copied to
        // the splash intent.
        if (this.intent.data != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = this.intent.data
        }
        return intent
    }
}
