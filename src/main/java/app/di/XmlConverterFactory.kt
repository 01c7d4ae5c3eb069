/*
 * Builds the RestService from the LegacyConfigurationApi and ConfigurationApi proxies, in that
 * order. Many repositories in AppModule depend on it.
 */
package app.di

import app.client.ConfigurationApi
import app.client.LegacyConfigurationApi
import app.client.RestService
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val XmlConverterFactory: Scope.(DefinitionParameters) -> RestService = {
    RestService(
        get<LegacyConfigurationApi>(),
        get<ConfigurationApi>()
    )
}
