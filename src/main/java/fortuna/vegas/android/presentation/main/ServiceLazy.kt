/*
 * Supplies AppService on demand as a Function0 that feeds the callbacks into a chain of calls, the
 * last of which receives AppService::class, qualifier and parameters.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.name.a_2
import service.AppService

class ServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<AppService> {

    override fun invoke(): AppService = fl.a_2.a(callbacks)
        .c()
        .e(AppService::class, qualifier, parameters)
}
