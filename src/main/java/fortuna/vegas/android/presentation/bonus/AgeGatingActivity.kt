/*
 * Shows a themed, translated age gate and then opens the main screen. It builds the gate fragment
 * from colour resources and translation keys. A fragment factory lets the system rebuild that
 * fragment with the same arguments, and the fragment is then placed in the container. As the
 * gate's listener, the activity receives closeAgeGating and starts MainActivity, passing on any
 * data it was launched with.
 */
package fortuna.vegas.android.presentation.bonus

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import app.ui.model.TranslationsListModel
import app.ui.model.UIThemeModel
import app.jalrimex.PelneFenFragment
import app.analytics.CrashReporter
import app.translations.TranslationManager

import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R

import app.listener.AgeGatingListener

/**
 * Activity hosting the age gating fragment
 */
class AgeGatingActivity  : AppCompatActivity() , AgeGatingListener {
    /**
     * Each call builds a new fragment. The colours are resource ids, and the texts are read from
     * TranslationManager at the time of the call.
     */
    private fun createAgeGatingFragment(): Fragment {
        val themeModel = UIThemeModel(
            backgroundColor = R.color.ageGatingBackground,
            titleColor = R.color.ageGatingTitleText,
            buttonColor = R.color.ageGatingButtonColor,
            enableButtonTextColor = R.color.ageGatingEnableButtonText,
            disableButtonTextColor = R.color.ageGatingDisableButtonText,
            highlightedHintTextColour = R.color.ageGatingButtonColor,
            hintAndUnderlineColor = R.color.ageGatingHintAndUnderlineColor
        )
        val translations = TranslationsListModel(

            titleText = TranslationManager.getTranslation("agegating.title"),
            confirmButtonText = TranslationManager.getTranslation("agegating.button"),
            ageLimitErrorText = TranslationManager.getTranslation("agegating.limiterror"),
            insertErrorText = TranslationManager.getTranslation("agegating.inputerror"),
            day = TranslationManager.getTranslation("agegating.day"),
            month = TranslationManager.getTranslation("agegating.month"),
            year = TranslationManager.getTranslation("agegating.year"),
        )
        return PelneFenFragment(this, themeModel, translations)
    }

    /**
     * If starting the next activity throws, the exception is caught and reported to CrashReporter,
     * so the gate itself does not crash.
     */
    override fun closeAgeGating() {
        try {
            startActivity(this.createMainActivityIntent())
        } catch (e: Exception) {
            CrashReporter.recordStartActivityFailure("Age Gating Activity closeAgeGatingFragment", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A gate restored after the screen turns is made as a new one is, with its listener.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == PelneFenFragment::class.java.name) createAgeGatingFragment()
                else super.instantiate(classLoader, className)
        }
        // The factory must be set before super.onCreate, because restored fragments are
        // instantiated during that call and the default factory cannot supply constructor
        // arguments.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agegating)
        showAgeGatingFragment()
    }

    private fun showAgeGatingFragment() {
        // Pending transactions, such as a restored gate, run first, so the replace below swaps
        // whatever now sits in the container for a fresh gate.
        supportFragmentManager.executePendingTransactions()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, this.createAgeGatingFragment())
            .commit()
    }

    private fun createMainActivityIntent() = Intent(this, MainActivity::class.java).apply {
        // The data URI is forwarded, together with FLAG_ACTIVITY_NEW_TASK, only when this activity
        // was opened with one; otherwise MainActivity is started plainly.
        if (intent.data != null) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = intent.data
        }
    }
}
