package app.di

import app.client.PasService
import app.config.AppConfig
import app.net.auth.CookieJarImpl
import http.HttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * HttpClient, CookieJarImpl and AppConfig are each resolved by type, with no qualifier.
 */
internal val PreferenceStoreFactory: Scope.(DefinitionParameters) -> PasService = {
    PasService(
        get<HttpClient>(),
        get<CookieJarImpl>(),
        get<AppConfig>()
    )
}
