/*
 * Callback for being told that navigation state has changed.
 */
package navigation

interface NavigationListener {
    fun onNavigationUpdated()
}
