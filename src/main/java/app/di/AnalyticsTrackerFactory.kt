/*
 * Builds an AnalyticsTracker for Koin, resolving its SoftInputHider from the scope the definition
 * runs in.
 */
package app.di

import keyboard.SoftInputHider
import analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsTrackerFactory : (Scope, ParametersHolder) -> AnalyticsTracker {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTracker =
        AnalyticsTracker(scope.get<SoftInputHider>())
}
