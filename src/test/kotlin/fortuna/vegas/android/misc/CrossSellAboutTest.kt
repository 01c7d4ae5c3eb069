/*
 * Robolectric tests that open a screen of ContainerActivity from a deep link, after first
 * refreshing the app configuration as start-up does, and then tap its views. Taps post fragment
 * transactions, so each tap is followed by idling the main looper before the test looks for the
 * new fragment. Fragments are searched through every nested child manager, and texts are checked
 * against TranslationManager's translations, not fixed strings.
 */
package fortuna.vegas.android.misc

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.AppConfig
import app.crosssell.InstructionsFragment
import app.translations.TranslationManager
import app.update.dialog.UpdateDialogFragment
import fortuna.vegas.android.presentation.container.ContainerActivity
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sportsbook cross-sell screen with its instructions and download, and the About screen. */
@RunWith(RobolectricTestRunner::class)
class CrossSellAboutTest : Backed() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen a deep link opens in ContainerActivity, once the config is loaded as at start-up. */
    private fun open(screen: String): ContainerActivity {
        // runBlocking waits for the refresh to finish, so the activity built next reads the loaded
        // configuration.
        runBlocking { koin.get<AppConfig>().refresh { } }
        val intent = Intent(app, ContainerActivity::class.java).setData(Uri.parse("ftnvegassk://$screen"))
        // setup() takes the activity through create, start and resume, so its views exist when the
        // method returns.
        return Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
    }

    /**
     * Depth first: each fragment comes before all the fragments nested under it, so a fragment
     * added inside another screen's child manager is still found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun crossSellOpensItsInstructionsAndTheSportsbookDownload() {
        val activity = open("crossSelling")
        activity.findViewById<TextView>(R.id.installationInstructions).performClick()
        // Runs the transaction the click posted; without it the search below finds no
        // InstructionsFragment and single() throws.
        shadowOf(Looper.getMainLooper()).idle()
        // single() also fails if two instructions fragments were added, so a double click would
        // fail the test.
        val instructions = activity.supportFragmentManager.all().filterIsInstance<InstructionsFragment>().single()
        assertEquals(TranslationManager.getTranslation("instructions.header"),
            instructions.requireView().findViewById<TextView>(R.id.instructionsHeader).text.toString())

        instructions.requireView().findViewById<View>(R.id.downloadButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the update dialog, which fetches the sportsbook APK (the download itself is the update job's)
        val dialog = activity.supportFragmentManager.all().filterIsInstance<UpdateDialogFragment>().single()
        assertEquals(TranslationManager.getTranslation("cross.sell.download.message"),
            dialog.requireView().findViewById<TextView>(com.exponea.sdk.R.id.message).text.toString())
        // The dialog takes the download address from its "url" argument, not from a view.
        assertEquals("https://download.casino.example/sportsbook.apk", dialog.requireArguments().getString("url"))
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePrivacyPage() {
        val activity = open("about")
        assertEquals("1.5.3", activity.findViewById<TextView>(R.id.txtVersion).text.toString())

        activity.findViewById<TextView>(R.id.btnPrivacyPolicy).performClick()
        // nextStartedActivity hands back the intent the click asked Robolectric to start and
        // removes it from the queue, so a second read would give null.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.casino.example/privacy", page.dataString)
    }
}
