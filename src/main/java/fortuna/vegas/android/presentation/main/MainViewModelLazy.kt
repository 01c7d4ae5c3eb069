/*
 * Defers the Koin lookup of MainViewModel, which is declared in this package, until invoke is
 * called, and keeps owner, qualifier and parameters for that call.
 */
package fortuna.vegas.android.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves MainViewModel for owner on each call; callers receive it typed as ViewModel.
 */
class MainViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * The returned Lazy is unwrapped at once, and owner's ViewModelStore holds the instance across
     * calls.
     */
    override fun invoke(): ViewModel = getLazyViewModelForClass(
        owner = owner,
        clazz = MainViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    ).value
}
