/*
 * Contract for objects that can reload their content on request through refresh.
 */
package app.extensions

interface Refreshable {
    fun refresh()
}
