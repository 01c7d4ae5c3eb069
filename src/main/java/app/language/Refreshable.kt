/*
 * Declares a single no-argument refresh hook for implementing types.
 */
package app.language

interface Refreshable {
    fun refresh()
}
