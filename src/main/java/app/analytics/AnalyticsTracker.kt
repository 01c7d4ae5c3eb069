/*
 * Forwards app interaction events to Firebase Analytics, fetching the Context and ClientRepository
 * from Koin instead of holding them. Most calls end in logEvent, which gets the FirebaseAnalytics
 * instance on each call and passes the bundle through applyWithUserParameters before logging.
 * Screen views go straight to FirebaseAnalytics through the given Activity. trackPortalEvent turns
 * a matching URI's query into an event name plus string params, and the short methods at the end
 * are other names for the main ones.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import client.ClientRepository
import com.google.firebase.analytics.FirebaseAnalytics
import app.extensions.applyWithUserParameters
import app.extensions.isHtcmdUri
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

object AnalyticsTracker : KoinComponent {
    private val koinScope: Koin get() = getKoin()
    /**
     * Because these are getter properties, each read builds a new lazy, so every getContext or
     * getUser call resolves its object from Koin again.
     */
    private val contextLazy get() = lazy { koinScope.get<Context>(Context::class, null, null) }
    private val userLazy get() = lazy { koinScope.get<ClientRepository>(ClientRepository::class, null, null) }

    fun initialize(
        context: Context,
        enabled: Boolean
    ) {
    }

    private fun getContext(): Context = contextLazy.value

    fun getUser(): ClientRepository = userLazy.value

    /**
     * Maps a page name to a fixed event name, and unmatched names do nothing.
     */
    fun trackAccountInteraction(name: String) = when (name) {
        "DepositButton" -> logEvent("account_interaction_deposit_button")
        // These pages log no event
        "DepositScan" -> {}
        "Deposit" -> logEvent("account_interaction_deposit_list")
        "TransactionsHistory" -> logEvent("account_interaction_transactions_history")
        "PasswordChange" -> logEvent("account_interaction_password_change")
        "Pending" -> logEvent("account_interaction_waiting_transactions")
        "Bonuses" -> logEvent("account_interaction_bonuses")
        "GamingHistory" -> {}
        "ResponsibleGaming" -> logEvent("account_interaction_limits")
        "NotificationSettings" -> logEvent("account_interaction_marketing_settings")
        "refresh" -> logEvent("account_interaction_refresh")
        "Leaderboard" -> {}
        "Settings" -> logEvent("account_interaction_personal_data")
        "Withdrawal" -> logEvent("account_interaction_withdrawal")
        else -> {}
    }

    fun logEvent(eventName: String, bundle: Bundle = Bundle()) {
        FirebaseAnalytics.getInstance(getContext()).logEvent(eventName, bundle.applyWithUserParameters())
    }

    fun logHomepageInteraction(name: String, bundle: Bundle = Bundle()) {
        FirebaseAnalytics.getInstance(getContext()).logEvent(
            "homepage_interaction",
            bundle.applyWithUserParameters({
                // This lambda writes into the caller's own bundle, so the Bundle passed in ends up
                // holding the "name" entry.
                bundle.putString("name", name)
            })
        )
    }

    // Logs the event named by the "event" query parameter, with the other query parameters as its params
    fun trackPortalEvent(uri: Uri) {
        // Both checks must hold, and "portalEvent" may appear anywhere in the full URI string, not
        // only in the query.
        if (uri.isHtcmdUri()) {
            if (uri.toString().contains("portalEvent")) {
                val userParams = UrlQuerySanitizer()
                // Without this flag UrlQuerySanitizer keeps only registered parameter names, and
                // none are registered here.
                userParams.allowUnregisteredParamaters = true
                // A URI with no query parses as empty, so "event" is absent and nothing is logged.
                userParams.parseQuery(uri.query ?: "")

                if (userParams.hasParameter("event")) {
                    val params = Bundle()
                    // For the query "event=deposit&amount=10" this logs event "deposit" with the
                    // param amount="10".
                    userParams.parameterList.forEach {
                        if (it.mParameter != "event") {
                            params.putString(it.mParameter, it.mValue)
                        }
                    }
                    logEvent(userParams.getValue("event"), params)
                }
            }
        }
    }

    fun logScreenView(
        activity: Activity?,
        screenName: String,
        extra: String? = null
    ) {
        // With a null activity no screen view is logged.
        activity?.let {
            FirebaseAnalytics.getInstance(it).logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                Bundle().apply {
                    // screenName is used as a format string, so "Game %s" with extra "slots" gives
                    // "Game slots", and a null extra gives "Game null".
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, String.format(screenName, extra))
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, String.format(screenName, extra))
                }
            )
        }
    }

    fun setUserId(id: String?) {
        FirebaseAnalytics.getInstance(getContext()).setUserId(id)
    }

    // The names callers use for the calls above.
    fun trackEvent(eventName: String) = logEvent(eventName)
    /**
     * These pass only the name, so the defaults apply: an empty Bundle and a null extra.
     */
    fun logHomepageClick(name: String) = logHomepageInteraction(name)
    fun trackScreen(activity: Activity?, screenName: String) = logScreenView(activity, screenName)
    fun trackScreenView(activity: Activity?, screenName: String) = logScreenView(activity, screenName)
    fun track(activity: Activity?, screenName: String) = logScreenView(activity, screenName)
}
