/*
 * Koin qualifier keyed only by its string: equals, hashCode and toString all use value, so equal
 * strings match.
 */
package app.name

import org.koin.core.qualifier.Qualifier

class Name internal constructor(override val value: String) : Qualifier {
    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Name && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
