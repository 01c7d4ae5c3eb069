/*
 * Returns the Repository bound in Koin's root scope each time it is invoked; Koin is reached from
 * the callbacks, and qualifier and parameters pass through unchanged.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import currency.Repository
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * This opt-in gives access to Koin's internal scopeRegistry.
 */
@OptIn(KoinInternalApi::class)
class RepositoryLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Repository> {

    override fun invoke(): Repository = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(Repository::class, qualifier, parameters)
}
