/*
 * Tests the age gating activity's birth-date form. Each test builds the activity, optionally
 * recreates it, fills in day, month and year, and taps confirm. It then reads the latest toast,
 * the next started activity and the PelneFenPrefs age-gating flag. Koin is stopped after each test
 * so the next application start can start it again.
 */
package fortuna.vegas.android.boot

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.pelnefen.PelneFenPrefs
import app.translations.TranslationManager
import fortuna.vegas.android.presentation.bonus.AgeGatingActivity
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.sk.R
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The age gate: a date of birth that is no date or too young is refused, an adult's is let through. */
@RunWith(RobolectricTestRunner::class)
class AgeGateTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * With turned set, the activity is recreated before any input, as on a rotation. The looper is
     * idled after the tap, so the toast and any started activity are recorded before the caller
     * checks them.
     */
    private fun enterBirthDate(day: String, month: String, year: String, turned: Boolean = false): AgeGatingActivity {
        val activity = Robolectric.buildActivity(AgeGatingActivity::class.java).setup()
            .apply { if (turned) recreate() }.get()
        activity.findViewById<EditText>(R.id.day_edit_text).setText(day)
        activity.findViewById<EditText>(R.id.month_edit_text).setText(month)
        activity.findViewById<EditText>(R.id.year_edit_text).setText(year)
        activity.findViewById<Button>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun refusesAnInvalidDate() {
        // February has no 31st, so the date is refused as invalid, nothing starts, and the gate
        // stays on.
        val activity = enterBirthDate("31", "2", "1990")
        val message = TranslationManager.getTranslation("agegating.inputerror")
        // A non-blank message is required, so the equality check proves the translated text was
        // shown.
        assertTrue(message.isNotBlank())
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(PelneFenPrefs.isAgeGating(activity))
    }

    @Test
    fun refusesAnUnderAgeDate() {
        // With a birthday on 1 January of the current year minus 17, the player is 17 on every day
        // of that year, so the date is refused as too young.
        val year = Calendar.getInstance().get(Calendar.YEAR) - 17
        val activity = enterBirthDate("1", "1", year.toString())
        val message = TranslationManager.getTranslation("agegating.limiterror")
        assertTrue(message.isNotBlank())
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(PelneFenPrefs.isAgeGating(activity))
    }

    @Test
    fun letsAnAdultThrough() {
        // A 1990 birth date is adult: MainActivity is started and the gate flag is cleared.
        val activity = enterBirthDate("15", "6", "1990")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(PelneFenPrefs.isAgeGating(activity))
    }

    @Test
    fun aTurnedScreenShowsOneGateThatStillLetsAnAdultThrough() {
        val activity = enterBirthDate("15", "6", "1990", turned = true)
        // After recreation only one fragment may be present, so the gate is not added a second
        // time.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
