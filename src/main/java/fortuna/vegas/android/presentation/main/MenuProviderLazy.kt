/*
 * Resolves MenuProvider from Koin's root scope whenever it is invoked, reaching Koin through the
 * callbacks and forwarding qualifier and parameters unchanged.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import ui.menu.MenuProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers the use of scopeRegistry, which Koin marks as internal API.
 */
@OptIn(KoinInternalApi::class)
class MenuProviderLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MenuProvider> {

    override fun invoke(): MenuProvider = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(MenuProvider::class, qualifier, parameters)
}
