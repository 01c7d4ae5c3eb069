/*
 * Provides LogPrefs as a Function0 that, on each invoke, gets Koin from the callbacks and resolves
 * LogPrefs in the root scope with the stored qualifier and parameters.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.prefs.LogPrefs
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class LogPrefsLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LogPrefs> {

    override fun invoke(): LogPrefs = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(LogPrefs::class, qualifier, parameters)
}
