/*
 * Exposes the application context's ContentResolver to the container. androidContext() throws
 * unless Koin was started with an Android context.
 */
package app.di

import android.content.ContentResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal val ContentResolverFactory: Scope.(DefinitionParameters) -> ContentResolver = {
    androidContext().contentResolver
}
