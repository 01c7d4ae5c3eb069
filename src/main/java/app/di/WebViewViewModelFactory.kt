package app.di

import app.client.ClientService
import fortuna.vegas.android.presentation.webview.AuthorizedViewModel
import web.WebService
import session.ChatSession

/**
 * Despite the file name, this builds AuthorizedViewModel; params is unused and three dependencies
 * come from scope.
 */
object WebViewViewModelFactory : (tl.a_2, ql.a_2) -> AuthorizedViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): AuthorizedViewModel =
        AuthorizedViewModel(
            scope.get<WebService>(),
            scope.get<ClientService>(),
            scope.get<ChatSession>()
        )
}
