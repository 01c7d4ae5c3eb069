package app.viewmodel

import androidx.lifecycle.s
import androidx.lifecycle.x0_2
import app.name.Qualifier
import app.params.DefinitionParams
import kotlin.reflect.KClass

/**
 * Qualifier and both producers are optional and default to null.
 */
class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val owner: s,
    val qualifier: Qualifier? = null,
    val storeProducer: (() -> x0_2)? = null,
    val extrasProducer: (() -> DefinitionParams)? = null
) {
}
