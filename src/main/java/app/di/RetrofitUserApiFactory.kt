/*
 * Creates the ThirdPartyApi proxy on the "Retrofit" instance; JackpotService pairs it with
 * PlaytechApi.
 */
package app.di

import app.client.ThirdPartyApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val RetrofitUserApiFactory: Scope.(DefinitionParameters) -> ThirdPartyApi = {
    val call = get<Retrofit>(named("Retrofit"))
    call.create(ThirdPartyApi::class.java)
}
