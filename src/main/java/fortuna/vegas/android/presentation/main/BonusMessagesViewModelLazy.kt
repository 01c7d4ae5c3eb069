/*
 * Resolves BonusMessagesViewModel through Koin against the owner's ViewModelStore each time it is
 * invoked, and returns it typed only as ViewModel.
 */
package fortuna.vegas.android.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.bonus.BonusMessagesViewModel
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BonusMessagesViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * getLazyViewModelForClass builds a Lazy and .value forces it at once; the store keeps the
     * instance, so repeat calls for one owner reuse it.
     */
    override fun invoke(): ViewModel = getLazyViewModelForClass(
        owner = owner,
        clazz = BonusMessagesViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    ).value
}
