package navigation

import androidx.fragment.app.Fragment

/**
 * Back handling and child display that a container exposes.
 */
interface NavigationController {
    fun canHandleBack(): Boolean
    fun goBackChild(): Boolean
    fun showChild(fragment: Fragment)

    // The names the main screen calls these by.
    fun consumeBack(): Boolean = canHandleBack()
    fun popFragment(): Boolean = goBackChild()
    fun openFragment(fragment: Fragment) = showChild(fragment)
}
