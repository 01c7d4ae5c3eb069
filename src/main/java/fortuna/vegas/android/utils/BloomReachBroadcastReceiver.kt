/*
 * Receiver that ignores the intent's action and extras and, on every broadcast, asks the
 * Koin-injected MainViewModel to check for a deep link.
 */
package fortuna.vegas.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import fortuna.vegas.android.presentation.main.MainViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BloomReachBroadcastReceiver : BroadcastReceiver(),
    KoinComponent {
    private val mainViewModel: MainViewModel by inject()
    override fun onReceive(context: Context, intent: Intent) {
        mainViewModel.checkDeepLink()
    }
}
