/*
 * Builds a JackpotService from the container's PlaytechApi and ThirdPartyApi, passed in that
 * constructor order.
 */
package app.di

import app.client.JackpotService
import app.client.PlaytechApi
import app.client.ThirdPartyApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val ChatServiceFactory: Scope.(DefinitionParameters) -> JackpotService = {
    JackpotService(
        get<PlaytechApi>(),
        get<ThirdPartyApi>()
    )
}
