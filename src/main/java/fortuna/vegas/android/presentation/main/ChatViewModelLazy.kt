/*
 * Wraps a Koin ViewModel lookup for ChatViewModel in a Function0 that keeps owner, qualifier and
 * parameters until invoke runs.
 */
package fortuna.vegas.android.presentation.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.viewmodel.ChatViewModel
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * ChatViewModel is resolved against owner per call and returned as the wider ViewModel type.
 */
class ChatViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    /**
     * .value unwraps the Lazy immediately, and owner's ViewModelStore retains the instance, so
     * later calls with the same owner and qualifier get the same ChatViewModel.
     */
    override fun invoke(): ViewModel = getLazyViewModelForClass(
        owner = owner,
        clazz = ChatViewModel::class,
        qualifier = qualifier,
        parameters = parameters
    ).value
}
