package fortuna.vegas.android.misc

import fortuna.vegas.android.OnBackend
import okhttp3.OkHttpClient
import org.junit.After

/** The app (Vegas, started by Robolectric from the manifest) talking to a fresh backend stand-in. */
abstract class Backed : OnBackend() {

    /** The screens' own requests end before the app's Koin does (a request would fail, uncaught, without it). */
    @After
    fun endCalls() {
        val calls = koin.get<OkHttpClient>().dispatcher
        runCatching { waitUntil { calls.runningCallsCount() + calls.queuedCallsCount() == 0 } }
    }
}
