package analytics

import android.os.IBinder
import androidx.lifecycle.ViewModel
import keyboard.SoftInputHider

/**
 * The keyboard view model of GameDetailsFragment (AnalyticsTrackerFactory builds it).
 */
class AnalyticsTracker(private val softInputHider: SoftInputHider) : ViewModel() {

    fun hideKeyboard(windowToken: IBinder) = softInputHider.hideSoftInput(windowToken)
}
