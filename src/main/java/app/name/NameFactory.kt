/*
 * Exposes Name's internal constructor, callable from Java as a static method.
 */
package app.name

object NameFactory {
    @JvmStatic
    fun create(name: String): Name {
        return Name(name)
    }
}
