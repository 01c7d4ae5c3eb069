package app.di

import app.client.ClientService
import app.contact.ContactFormViewModel
import session.ChatSession

/**
 * Each call builds a new view model from ClientService and ChatSession; params is never read.
 */
object ContactFormViewModelFactory : (tl.a_2, ql.a_2) -> ContactFormViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): ContactFormViewModel =
        ContactFormViewModel(
            scope.get<ClientService>(),
            scope.get<ChatSession>()
        )
}
