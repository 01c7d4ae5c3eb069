/*
 * Creates a ContactFormViewModel for Koin from the ClientService and ChatSession resolved in the
 * calling scope at each invocation.
 */
package app.di

import app.client.ClientService
import app.contact.ContactFormViewModel
import session.ChatSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactFormViewModelFactory : (Scope, ParametersHolder) -> ContactFormViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ContactFormViewModel =
        ContactFormViewModel(
            scope.get<ClientService>(),
            scope.get<ChatSession>()
        )
}
