/*
 * Holds bean definitions and overlay graphics in two public lists. Each added definition gets its
 * crop and rotate override flags set from its options and this registry's constructor flags before
 * it is stored.
 */
package pl

import ml.BeanDefinition
import ml.DefinitionOptions
import vl.GraphicElement

class UseCaseRegistry(
    private val cropOverride: Boolean,
    private val rotateOverride: Boolean,
) {

    val definitions = ArrayList<BeanDefinition<*>>()
    val overlays = ArrayList<GraphicElement>()

    // Each flag is on when either the options or this registry turns it on
    private fun applyOptions(definition: BeanDefinition<*>, options: DefinitionOptions) {
        definition.flags().setCropOverride(options.cropOverride() || cropOverride)
        definition.flags().setRotateOverride(options.rotateOverride() || rotateOverride)
    }

    /**
     * Flags are set before the append, so adding the same definition twice stores it twice and
     * sets its flags again.
     */
    fun <T> addDefinition(definition: BeanDefinition<T>, options: DefinitionOptions) {
        applyOptions(definition, options)
        definitions.add(definition)
    }
}
