/*
 * Creates the ConfigurationApi proxy on the "Retrofit" instance; RestService takes it as its
 * second constructor argument.
 */
package app.di

import app.client.ConfigurationApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val RetrofitWalletApiFactory: Scope.(DefinitionParameters) -> ConfigurationApi = {
    val call = get<Retrofit>(named("Retrofit"))
    call.create(ConfigurationApi::class.java)
}
