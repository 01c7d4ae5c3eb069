/*
 * Looks up UserDataPrefs in Koin's root scope on every invoke, getting Koin from the callbacks;
 * nothing is cached here, so the Koin definition decides whether one instance is shared.
 */
package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.prefs.UserDataPrefs
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class UserDataPrefsLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserDataPrefs> {

    override fun invoke(): UserDataPrefs = callbacks.getKoin()
        .scopeRegistry.rootScope
        .get(UserDataPrefs::class, qualifier, parameters)
}
