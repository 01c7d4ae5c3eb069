package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import fortuna.vegas.android.utils.ConnectivityReceiver
import app.name.a_2

/**
 * Holds no ConnectivityReceiver; each invoke resolves one from callbacks using the stored
 * qualifier and parameters.
 */
class ConnectivityReceiverLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<ConnectivityReceiver> {

    override fun invoke(): ConnectivityReceiver = fl.a_2.a(callbacks)
        .c()
        .e(ConnectivityReceiver::class, qualifier, parameters)
}
