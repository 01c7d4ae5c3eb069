/*
 * A stateless function object that calls popBackStack on the given NavigationFragment, just as
 * PopBackStackFirst does.
 */
package fortuna.vegas.android.presentation.main

import navigation.NavigationFragment

internal object PopBackStackSecond : (NavigationFragment) -> Unit {

    override fun invoke(navigationFragment: NavigationFragment) {
        navigationFragment.popBackStack()
    }
}
