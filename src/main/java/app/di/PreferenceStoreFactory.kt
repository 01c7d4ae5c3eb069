/*
 * Builds the PasService directly on the container's OkHttpClient rather than on a Retrofit
 * instance, together with the CookieJarImpl and AppConfig.
 */
package app.di

import app.client.PasService
import app.config.AppConfig
import app.net.auth.CookieJarImpl
import okhttp3.OkHttpClient as HttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val PreferenceStoreFactory: Scope.(DefinitionParameters) -> PasService = {
    PasService(
        get<HttpClient>(),
        get<CookieJarImpl>(),
        get<AppConfig>()
    )
}
