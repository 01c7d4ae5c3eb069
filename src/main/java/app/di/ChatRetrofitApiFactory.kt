/*
 * Creates the ChatApi proxy on the Retrofit instance qualified "ChatRetrofit", so its calls use
 * that instance's base URL and converters.
 */
package app.di

import app.client.ChatApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val ChatRetrofitApiFactory: Scope.(DefinitionParameters) -> ChatApi = {
    val call = get<Retrofit>(named("ChatRetrofit"))
    call.create(ChatApi::class.java)
}
