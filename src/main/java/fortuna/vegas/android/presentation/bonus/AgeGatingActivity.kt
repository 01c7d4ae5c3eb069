package fortuna.vegas.android.presentation.bonus

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.ui.model.TranslationsListModel
import app.ui.model.UIThemeModel
import app.jalrimex.PelneFenFragment
import app.analytics.CrashReporter
import app.translations.TranslationManager

import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R

import agegating.AgeGatingListener

/**
 * Activity hosting the age gating fragment
 */
class AgeGatingActivity  : AppCompatActivity() , AgeGatingListener {
    /**
     * Colours are resource IDs from this app. Text comes from TranslationManager under the
     * "agegating." keys.
     */
    private fun createAgeGatingFragment(): Fragment {
        val themeModel = UIThemeModel(
            backgroundColor = R.color.ageGatingBackground,
            titleTextColor = R.color.ageGatingTitleText,
            inputTextColor = R.color.ageGatingButtonColor,
            weekButtonTextColor = R.color.ageGatingEnableButtonText,
            passButtonTextColor = R.color.ageGatingDisableButtonText,
            weekButtonBackgroundColor = R.color.ageGatingButtonColor,
            passButtonBackgroundColor = R.color.ageGatingHintAndUnderlineColor
        )
        val translationManager = TranslationManager
        val translations = TranslationsListModel(

            title = translationManager.getTranslation("agegating.title"),
            agegatingButton = translationManager.getTranslation("agegating.button"),
            limitError = translationManager.getTranslation("agegating.limiterror"),
            inputError = translationManager.getTranslation("agegating.inputerror"),
            day = translationManager.getTranslation("agegating.day"),
            month = translationManager.getTranslation("agegating.month"),
            year = translationManager.getTranslation("agegating.year"),
        )
        // Passes this activity, which implements AgeGatingListener, so the fragment can call
        // closeAgeGating.
        return PelneFenFragment(this, themeModel, translations)
    }

    /**
     * If starting MainActivity throws, the failure is reported to CrashReporter instead of
     * crashing the app.
     */
    override fun closeAgeGating() {
        try {
            startActivity(this.createMainActivityIntent())
        } catch (e: Exception) {
            CrashReporter.recordStartActivityFailure("Age Gating Activity closeAgeGatingFragment", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first so that R.id.fragment_container exists before the fragment
        // transaction runs.
        setContentView(R.layout.activity_agegating)
        showAgeGatingFragment()
    }

    private fun showAgeGatingFragment() {
        supportFragmentManager.h0()
        supportFragmentManager
            .beginTransaction()
            .b(R.id.fragment_container, this.createAgeGatingFragment())
            .j()
    }

    /**
     * Here `intent` is this activity's launch intent, not the one being built.
     */
    private fun createMainActivityIntent() = Intent(this, MainActivity::class.java).apply {
        // Launch data is forwarded to MainActivity, and NEW_TASK is added only when such data is
        // present.
        if (intent.data != null) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = intent.data
        }
    }
}
