/*
 * Runs a Koin ViewModel lookup for LanguageViewModel when invoked, using the owner, qualifier and
 * parameters captured at construction.
 */
package fortuna.vegas.android.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.language.LanguageViewModel
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Returns LanguageViewModel as ViewModel; callers needing its own members must cast.
 */
class LanguageViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * Reading .value resolves the Lazy immediately, so each invoke does a lookup; owner's
     * ViewModelStore keeps the created instance, so the same owner gets it back.
     */
    override fun invoke(): ViewModel = getLazyViewModelForClass(
        owner = owner,
        clazz = LanguageViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    ).value
}
