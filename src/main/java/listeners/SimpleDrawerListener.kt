package listeners

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A drawer listener whose callbacks do nothing unless overridden.
 */
interface SimpleDrawerListener : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
