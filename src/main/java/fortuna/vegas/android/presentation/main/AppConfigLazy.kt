/*
 * Supplies AppConfig on demand from the root Koin scope, reached through the given callbacks, and
 * forwards the stored qualifier and parameters to that lookup.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.config.AppConfig
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * scopeRegistry is Koin internal API, so this opt-in is required.
 */
@OptIn(KoinInternalApi::class)
class AppConfigLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppConfig> {

    override fun invoke(): AppConfig = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(AppConfig::class, qualifier, parameters)
}
