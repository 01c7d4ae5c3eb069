package app.di

import app.chat.ChatRepositoryImpl
import app.chat.viewmodel.ChatLocalSource
import app.chat.viewmodel.ChatViewModel
import app.client.ClientService
import app.config.AppConfig
import app.prefs.UserDataPrefs

/**
 * ChatRepositoryImpl is resolved by concrete type, so it must be registered as that exact type;
 * params is unused.
 */
object ChatViewModelFactory : (tl.a_2, ql.a_2) -> ChatViewModel {
    override fun invoke(scope: tl.a_2, params: ql.a_2): ChatViewModel =
        ChatViewModel(
            scope.get<UserDataPrefs>(),
            scope.get<ClientService>(),
            scope.get<ChatRepositoryImpl>(),
            scope.get<ChatLocalSource>(),
            scope.get<AppConfig>()
        )
}
