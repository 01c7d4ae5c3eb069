/*
 * Wraps the container's GeoLocationApi in a GeoLocationService, the only dependency that service
 * is given here.
 */
package app.di

import app.client.GeoLocationApi
import app.client.GeoLocationService
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val SessionServiceFactory: Scope.(DefinitionParameters) -> GeoLocationService = {
    GeoLocationService(
        get<GeoLocationApi>()
    )
}
