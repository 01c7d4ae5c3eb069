/*
 * Contract for a host that controls the title, toolbar, back button and bottom bar; members with
 * bodies do nothing or return null, so implementers may skip them.
 */
package navigation

import android.widget.ImageView

interface NavigationHost {
    fun hideBottomBar()
    fun hideToolbar()
    fun onContentCleared()
    fun onContentLoaded()
    fun onHostReady()
    fun onNavigationStart() {}
    fun onNavigationEnd() {}
    fun onNavigationChanged() {}
    fun onStart2() {}
    fun onError() {}
    fun onCancel() {}
    fun setBackButtonVisible(visible: Boolean)
    fun setBottomBarVisible(visible: Boolean)
    fun setTitle(title: String?)
    fun showBottomBar()
    fun getToolbarImage(): ImageView? = null
}
