package app.analytics

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crashlytics.a
import kl.c_2
import network.NetworkChecker
import app.prefs.UserDataPrefs

object CrashReporter : c_2 {

    private val koinScope: tl.a_2 = getKoin().c()
    private val sessionLazy = lazy { koinScope.e<UserDataPrefs>(UserDataPrefs::class, null, null) }
    /**
     * UserDataPrefs is resolved only on first access, from the game launch failure path.
     */
    private val session get() = sessionLazy.value

    fun recordGameLaunchFailure(
        context: Context,
        gameCode: String,
        urlType: String,
        apiRequest: String,
        apiResponse: String
    ) {
        FirebaseCrashlytics.getInstance().apply {
            a {
                c("username", session.getUsernamePrefs())
                b("timestamp", System.currentTimeMillis() / 1000) // Unix time in seconds
                c("game_code", gameCode)
                c("game_url_type", urlType)
                c("api_request", apiRequest)
                c("api_response", apiResponse)
                d("connected_to_internet", NetworkChecker.check(context))
            }
            // Only this method records an exception; the message carries the raw API request.
            recordException(Throwable("Game launch failure: $apiRequest"))
        }
    }

    fun recordAccountCreationFailure(
        type: String,
        name: String
    ) {
        FirebaseCrashlytics.getInstance().a {
            c("name", name)
            c("type", type)
        }
    }

    fun recordNavigationFailure(loadingFragment: Fragment, lastFragment: Fragment?) {
        FirebaseCrashlytics.getInstance().a {
            // A fragment without a tag is recorded as an empty string.
            c("loading_tag", loadingFragment.tag.orEmpty())
            a("loading_id", loadingFragment.id)
            c("last_tag", lastFragment?.tag.orEmpty())
            // -1 marks that there was no last fragment.
            a("last_id", lastFragment?.id ?: -1)
        }
    }

    fun recordStartActivityFailure(caller: String, action: String) {
        FirebaseCrashlytics.getInstance().a {
            c("caller", caller)
            c("action", action)
        }
    }
}
