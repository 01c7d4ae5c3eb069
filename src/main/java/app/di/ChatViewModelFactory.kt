/*
 * Creates a ChatViewModel for Koin from five collaborators resolved in the calling scope, passed
 * positionally. The concrete ChatRepositoryImpl type is requested, so a definition must be bound
 * under that exact type.
 */
package app.di

import app.chat.ChatRepositoryImpl
import app.chat.viewmodel.ChatLocalSource
import app.chat.viewmodel.ChatViewModel
import app.client.ClientService
import app.config.AppConfig
import app.prefs.UserDataPrefs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatViewModelFactory : (Scope, ParametersHolder) -> ChatViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatViewModel =
        ChatViewModel(
            scope.get<UserDataPrefs>(),
            scope.get<ClientService>(),
            scope.get<ChatRepositoryImpl>(),
            scope.get<ChatLocalSource>(),
            scope.get<AppConfig>()
        )
}
