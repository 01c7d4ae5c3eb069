/*
 * Creates the ExtendedUserApi proxy on the "NewGatewayRetrofit" instance. ClientService receives
 * both this API and that Retrofit instance itself.
 */
package app.di

import app.client.ExtendedUserApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val NewGatewayWalletApiFactory: Scope.(DefinitionParameters) -> ExtendedUserApi = {
    val call = get<Retrofit>(named("NewGatewayRetrofit"))
    call.create(ExtendedUserApi::class.java)
}
