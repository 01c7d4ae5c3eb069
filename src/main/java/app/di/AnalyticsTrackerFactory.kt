package app.di

import keyboard.SoftInputHider
import analytics.AnalyticsTracker

/**
 * Creates a new tracker per call; params is never read.
 */
object AnalyticsTrackerFactory : (tl.a_2, ql.a_2) -> AnalyticsTracker {
    override fun invoke(scope: tl.a_2, params: ql.a_2): AnalyticsTracker =
        AnalyticsTracker(scope.get<SoftInputHider>())
}
