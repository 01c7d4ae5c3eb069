/*
 * Builds a ClientService from the container, giving it both the "Retrofit" and
 * "NewGatewayRetrofit" instances, told apart by their qualifiers, plus the user APIs, cookie jar,
 * account manager, prefs and config.
 */
package app.di

import account.AccountManager2
import app.client.ClientService
import app.client.ExtendedUserApi
import app.client.UserApi
import app.config.AppConfig
import app.net.auth.CookieJarImpl
import app.prefs.UserDataPrefs
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Arguments are positional and must follow ClientService's constructor order. Either Retrofit
 * lookup throws if its named definition is absent.
 */
internal val ChatRepositoryFactory: Scope.(DefinitionParameters) -> ClientService = {
    ClientService(
        get<UserApi>(),
        get<ExtendedUserApi>(),
        get<CookieJarImpl>(),
        get<Retrofit>(named("Retrofit")),
        get<Retrofit>(named("NewGatewayRetrofit")),
        get<AccountManager2>(),
        get<UserDataPrefs>(),
        get<AppConfig>()
    )
}
