/*
 * Builds a Retrofit instance through NetworkModule.createRetrofit from the container's Gson,
 * HttpCache and HttpClient. The XML converter and wallet URL flags are off, and the gateway URL
 * flag is on.
 */
package app.di

import org.simpleframework.xml.core.Persister as HttpCache
import com.google.gson.Gson
import okhttp3.OkHttpClient as HttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val RetrofitBuilderFactory: Scope.(DefinitionParameters) -> Retrofit = {
    NetworkModule.createRetrofit(
        get<Gson>(),
        get<HttpCache>(),
        get<HttpClient>(),
        enableXmlConverter = false,
        isWalletUrl = false,
        isGatewayUrlURL = true
    )
}
