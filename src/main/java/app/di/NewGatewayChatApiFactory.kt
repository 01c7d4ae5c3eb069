/*
 * Creates the NewChatApi proxy on the Retrofit instance qualified "NewGatewayChatRetrofit",
 * separate from the "ChatRetrofit" one used for ChatApi.
 */
package app.di

import app.client.NewChatApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val NewGatewayChatApiFactory: Scope.(DefinitionParameters) -> NewChatApi = {
    val call = get<Retrofit>(named("NewGatewayChatRetrofit"))
    call.create(NewChatApi::class.java)
}
