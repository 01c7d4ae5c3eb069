/*
 * Turns a Koin ViewModel request for JackpotViewModel into a Function0 that runs the lookup on
 * each invoke and yields the result as ViewModel.
 */
package fortuna.vegas.android.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.extensions.JackpotViewModel

class JackpotViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * .value forces the Lazy right away, and owner's ViewModelStore keeps the instance between
     * calls.
     */
    override fun invoke(): ViewModel = getLazyViewModelForClass(
        owner = owner,
        clazz = JackpotViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    ).value
}
