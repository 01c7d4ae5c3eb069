/*
 * Produces the ChatSession by resolving twelve dependencies from the container and handing them to
 * NetworkModule.newChatClient, which does the actual construction.
 */
package app.di

import android.content.ContentResolver
import app.chat.viewmodel.ChatLocalSource
import app.chat.viewmodel.ChatViewModel
import app.client.ClientService
import app.client.PasService
import app.client.RestService
import app.config.AppConfig
import app.game.GameHelper
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import biometric.BiometricHelper
import client.ClientRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import session.ChatSession

/**
 * All twelve are resolved when the session is created, so a missing definition for any of them,
 * such as ChatViewModel, fails that creation. Arguments are positional and must follow
 * newChatClient's parameter order.
 */
internal val ContentStoreFactory: Scope.(DefinitionParameters) -> ChatSession = {
    NetworkModule.newChatClient(
        get<RestService>(),
        get<ClientService>(),
        get<ClientRepository>(),
        get<UserDataPrefs>(),
        get<GamesRepository>(),
        get<PasService>(),
        get<GameHelper>(),
        get<BiometricHelper>(),
        get<ChatLocalSource>(),
        get<ContentResolver>(),
        get<ChatViewModel>(),
        get<AppConfig>(),
    )
}
