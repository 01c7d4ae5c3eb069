/*
 * Creates an AuthorizedViewModel for Koin from the MenuRepository, ClientService and ChatSession
 * in the calling scope. Each invocation yields a new view model; the dependencies keep the
 * lifetimes of their own definitions.
 */
package app.di

import app.client.ClientService
import fortuna.vegas.android.presentation.webview.AuthorizedViewModel
import repository.MenuRepository
import session.ChatSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebViewViewModelFactory : (Scope, ParametersHolder) -> AuthorizedViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthorizedViewModel =
        AuthorizedViewModel(
            scope.get<MenuRepository>(),
            scope.get<ClientService>(),
            scope.get<ChatSession>()
        )
}
