/*
 * Supplies the Gson built by NetworkModule.createGson, which the Retrofit builder factory
 * resolves.
 */
package app.di

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val GsonFactory: Scope.(DefinitionParameters) -> Gson = {
    NetworkModule.createGson()
}
