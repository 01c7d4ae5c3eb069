/*
 * Two callbacks, one for when something is hidden and one for when it is shown.
 */
package callbacks

interface VisibilityListener {
    fun onHidden()
    fun onShown()
}
