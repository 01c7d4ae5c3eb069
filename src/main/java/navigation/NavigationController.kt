package navigation

import androidx.fragment.app.Fragment

/**
 * Back handling and child display that a container exposes.
 */
interface NavigationController {
    fun canHandleBack(): Boolean
    fun goBackChild(): Boolean
    fun showChild(fragment: Fragment)
}
