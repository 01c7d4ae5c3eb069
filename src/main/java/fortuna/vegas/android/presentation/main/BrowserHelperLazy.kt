/*
 * Looks up BrowserHelper in the root Koin scope on every invoke, starting from the component
 * callbacks; nothing is cached here, so the Koin definition decides whether the same object comes
 * back.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import browser.BrowserHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class BrowserHelperLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<BrowserHelper> {

    override fun invoke(): BrowserHelper = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(BrowserHelper::class, qualifier, parameters)
}
