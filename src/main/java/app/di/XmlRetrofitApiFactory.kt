/*
 * Creates the PlaytechApi proxy on the Retrofit instance qualified "XmlRetrofit", the only API
 * here taken from that instance.
 */
package app.di

import app.client.PlaytechApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val XmlRetrofitApiFactory: Scope.(DefinitionParameters) -> PlaytechApi = {
    val call = get<Retrofit>(named("XmlRetrofit"))
    call.create(PlaytechApi::class.java)
}
