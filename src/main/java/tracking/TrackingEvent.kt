package tracking

import android.os.Bundle
import app.analytics.AnalyticsTracker

/**
 * Events of the main screen for analytics: a name and its parameters.
 */
sealed class TrackingEvent(val name: String, val params: Bundle = Bundle()) {
    class GameLaunched(gameId: String, gameCode: String) : TrackingEvent(
        "game_launched",
        Bundle().apply {
            putString("game_id", gameId)
            putString("game_code", gameCode)
        }
    )

    object PushInitialized : TrackingEvent("push_initialized")
}

fun AnalyticsTracker.track(event: TrackingEvent) = logEvent(event.name, event.params)
