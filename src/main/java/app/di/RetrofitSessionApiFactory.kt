/*
 * Creates the GeoLocationApi proxy on the "Retrofit" instance; GeoLocationService is then built on
 * top of it.
 */
package app.di

import app.client.GeoLocationApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val RetrofitSessionApiFactory: Scope.(DefinitionParameters) -> GeoLocationApi = {
    val call = get<Retrofit>(named("Retrofit"))
    call.create(GeoLocationApi::class.java)
}
