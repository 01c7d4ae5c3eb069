/*
 * Language key with a fixed default flag and a mutable active flag; data-class equality compares
 * all three.
 */
package app.config3

data class Language(val key: String, val default: Boolean, var active: Boolean = false)
