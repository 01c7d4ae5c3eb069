/*
 * Attaches failure context to Firebase Crashlytics as custom keys through the setCustomKeys
 * extension. Only the game launch path also records a non-fatal exception. The other methods just
 * set keys, which stay attached to whatever report Crashlytics sends later. The username comes
 * from UserDataPrefs, resolved through Koin.
 */
package app.analytics

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crashlytics.setCustomKeys
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import network.NetworkChecker
import app.prefs.UserDataPrefs

object CrashReporter : KoinComponent {

    private val koinScope: Koin get() = getKoin()
    /**
     * Being getters, these build a new lazy on each read, so session looks up UserDataPrefs in
     * Koin every time.
     */
    private val sessionLazy get() = lazy { koinScope.get<UserDataPrefs>(UserDataPrefs::class, null, null) }
    private val session get() = sessionLazy.value

    fun recordGameLaunchFailure(
        context: Context,
        gameCode: String,
        urlType: String,
        apiRequest: String,
        apiResponse: String
    ) {
        FirebaseCrashlytics.getInstance().apply {
            setCustomKeys {
                setString("username", session.usernamePrefs)
                setLong("timestamp", System.currentTimeMillis() / 1000) // Unix time in seconds
                setString("game_code", gameCode)
                setString("game_url_type", urlType)
                setString("api_request", apiRequest)
                setString("api_response", apiResponse)
                // Connectivity is checked at the moment of the failure, through the given context.
                setBoolean("connected_to_internet", NetworkChecker.check(context))
            }
            // This is recorded after the keys, so the report carries the values just set.
            recordException(Throwable("Game launch failure: $apiRequest"))
        }
    }

    fun recordAccountCreationFailure(
        type: String,
        name: String
    ) {
        FirebaseCrashlytics.getInstance().setCustomKeys {
            setString("name", name)
            setString("type", type)
        }
    }

    fun recordNavigationFailure(loadingFragment: Fragment, lastFragment: Fragment?) {
        FirebaseCrashlytics.getInstance().setCustomKeys {
            setString("loading_tag", loadingFragment.tag.orEmpty())
            setInt("loading_id", loadingFragment.id)
            // A null lastFragment, or a fragment with no tag, gives an empty tag, and a missing
            // last fragment gives the id -1.
            setString("last_tag", lastFragment?.tag.orEmpty())
            setInt("last_id", lastFragment?.id ?: -1)
        }
    }

    fun recordStartActivityFailure(caller: String, action: String) {
        FirebaseCrashlytics.getInstance().setCustomKeys {
            setString("caller", caller)
            setString("action", action)
        }
    }

    fun logError(caller: String, action: String) = recordStartActivityFailure(caller, action)
}
