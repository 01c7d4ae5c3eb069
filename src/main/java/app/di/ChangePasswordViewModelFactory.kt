package app.di

import app.changepassword.ChangePasswordViewModel
import app.client.ClientService

/**
 * Builds a new view model per call; params is unused.
 */
object ChangePasswordViewModelFactory : (tl.a_2, ql.a_2) -> ChangePasswordViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): ChangePasswordViewModel =
        ChangePasswordViewModel(scope.get<ClientService>())
}
