/*
 * A singleton function object that pops the back stack of the NavigationFragment it receives.
 */
package fortuna.vegas.android.presentation.main

import navigation.NavigationFragment

internal object PopBackStackFirst : (NavigationFragment) -> Unit {

    override fun invoke(navigationFragment: NavigationFragment) {
        navigationFragment.popBackStack()
    }
}
