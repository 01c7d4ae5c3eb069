/*
 * Creates the UserApi proxy on the Retrofit instance qualified "Retrofit", which also serves
 * GeoLocationApi, ThirdPartyApi and ConfigurationApi.
 */
package app.di

import app.client.UserApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val RetrofitApiFactory: Scope.(DefinitionParameters) -> UserApi = {
    val call = get<Retrofit>(named("Retrofit"))
    call.create(UserApi::class.java)
}
