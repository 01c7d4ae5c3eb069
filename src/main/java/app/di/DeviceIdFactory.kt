/*
 * Supplies the CookieJarImpl, built by NetworkModule.createApiClient from the container's
 * AccountManager2.
 */
package app.di

import account.AccountManager2
import app.net.auth.CookieJarImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val DeviceIdFactory: Scope.(DefinitionParameters) -> CookieJarImpl = {
    NetworkModule.createApiClient(
        get<AccountManager2>()
    )
}
