/*
 * Creates a ChangePasswordViewModel for Koin, pulling its ClientService from the calling scope;
 * invocation throws if ClientService has no definition.
 */
package app.di

import app.changepassword.ChangePasswordViewModel
import app.client.ClientService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChangePasswordViewModelFactory : (Scope, ParametersHolder) -> ChangePasswordViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ChangePasswordViewModel =
        ChangePasswordViewModel(scope.get<ClientService>())
}
