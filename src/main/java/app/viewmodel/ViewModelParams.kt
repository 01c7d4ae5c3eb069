/*
 * Holds the inputs for a Koin view-model lookup: the class to create, its lifecycle owner, an
 * optional qualifier, and optional producers for the store owner and definition parameters.
 */
package app.viewmodel

import androidx.lifecycle.LifecycleOwner as s
import androidx.lifecycle.ViewModelStoreOwner as x0_2
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition as DefinitionParams
import kotlin.reflect.KClass

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val owner: s,
    val qualifier: Qualifier? = null,
    val storeProducer: (() -> x0_2)? = null,
    val extrasProducer: (() -> DefinitionParams)? = null
) {
}
