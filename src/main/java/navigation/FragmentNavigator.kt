/*
 * Keeps one NavigationFragment per bottom tab in the FragmentManager, tagged with the tab id as a
 * string, and forwards child display and back handling to the current tab's fragment. selectTab
 * must run before the other methods, since currentTab starts at -1 and no fragment carries that
 * tag.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.language.ResultSource

import fortuna.vegas.android.sk.R

class FragmentNavigator(
    private val fragmentManager: FragmentManager,
    private var listener: ResultSource?
) : NavigationController {

    private var currentTab = -1

    override fun canHandleBack(): Boolean {
        val fragment = fragmentManager.findFragmentByTag(currentTab.toString()) as NavigationFragment
        return fragment.canGoBack()
    }

    override fun showChild(fragment: Fragment) {
        (fragmentManager.findFragmentByTag(currentTab.toString()) as NavigationFragment).showFragment(fragment)
        listener?.source
    }

    fun getCurrentTab(): Int {
        return currentTab
    }

    fun selectTab(tab: Int) {
        listener?.source
        val fragmentTag = currentTab.toString()
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        val fragmentNewTabTag = tab.toString()
        val fragmentNewTab = fragmentManager.findFragmentByTag(fragmentNewTabTag)

        // Switching tabs detaches the old tab so its back stack survives, then reattaches the new
        // tab or adds it on first visit.
        if (tab != currentTab) {
            val transaction = fragmentManager.beginTransaction()
            if (fragment != null)
                transaction.detach(fragment)

            if (fragmentNewTab != null) {
                transaction.attach(fragmentNewTab)
            } else {
                transaction.add(R.id.fragment_container, NavigationFragment.newInstance(tab), fragmentNewTabTag)
            }

            transaction.commit()
            currentTab = tab
        } else {
            // On reselecting the current tab both lookups return the same fragment; if
            // dispatchBack reports nothing handled, its stack is popped.
            val fragmentCurrent = fragment as NavigationFragment
            val emptyParentStack = fragmentNewTab as NavigationFragment

            if (!fragmentCurrent.dispatchBack()) {
                emptyParentStack.popBackStack()
            }
        }
    }

    override fun goBackChild(): Boolean {
        val fragment = fragmentManager.findFragmentByTag(currentTab.toString()) as NavigationFragment
        return fragment.goBack()
    }
}
