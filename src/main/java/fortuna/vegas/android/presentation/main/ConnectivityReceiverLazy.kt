/*
 * Fetches ConnectivityReceiver from Koin's root scope each time it is invoked, reaching Koin
 * through the supplied ComponentCallbacks and passing qualifier and parameters straight to the
 * lookup.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import fortuna.vegas.android.utils.ConnectivityReceiver
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in is required because scopeRegistry belongs to Koin internal API.
 */
@OptIn(KoinInternalApi::class)
class ConnectivityReceiverLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ConnectivityReceiver> {

    override fun invoke(): ConnectivityReceiver = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(ConnectivityReceiver::class, qualifier, parameters)
}
