/*
 * Creates the LegacyConfigurationApi proxy on the Retrofit instance qualified
 * "NewGatewayRetrofit", the same instance that backs ExtendedUserApi.
 */
package app.di

import app.client.LegacyConfigurationApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val NewGatewayApiFactory: Scope.(DefinitionParameters) -> LegacyConfigurationApi = {
    val call = get<Retrofit>(named("NewGatewayRetrofit"))
    call.create(LegacyConfigurationApi::class.java)
}
