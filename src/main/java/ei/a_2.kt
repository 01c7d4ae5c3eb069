@file:JvmName("a_2")

package ei

import kotlin.text.MatchGroup as g_2
import kotlin.text.MatchGroupCollection as h_2
import kotlin.text.MatchNamedGroupCollection as i_2

/**
 * Retrieves a [g_2] instance from a [h_2] using its string name.
 *
 * It works by checking if the `h_2` is an [i_2], a specialized interface
 * that provides access to groups by name.
 *
 * @param name The simple string name of the group to retrieve (e.g., "my_group").
 * @return The corresponding [g_2] instance.
 * @throws UnsupportedOperationException if the `h_2` implementation does not support
 * retrieval by name (i.e., it is not an [i_2]).
 */
public fun h_2.a(name: String): g_2? {
    // The safe cast turns any other h_2 implementation into the UnsupportedOperationException
    // below rather than a ClassCastException.
    val groupWithName = this as? i_2
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return groupWithName[name]
}
