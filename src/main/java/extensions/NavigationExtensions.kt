package extensions

import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.FragmentNavigator
import navigation.NavigationController

/** Marks the tab that is open as the selected item again. */
fun BottomNavigationView.resetSelection(navigationController: NavigationController) {
    val tab = (navigationController as? FragmentNavigator)?.getCurrentTab() ?: return
    menu.findItem(tab)?.isChecked = true
}
