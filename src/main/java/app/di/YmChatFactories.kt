package app.di

import app.config.AppConfig
import app.prefs.UserDataPrefs
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.YMConfig
import com.yellowmessenger.ymchat.YellowBotWebviewFragment
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The four definitions ChatModule registers. Each builds from the payload registered under
 * "YmChatPayload", so every chat, config and fragment carries the prefs of the moment it is built.
 */
internal val YmChatMapFactory: Scope.(ParametersHolder) -> HashMap<String, Any> = {
    ChatModule.providePayload(get<AppConfig>(), get<UserDataPrefs>())
}

internal val YmChatFactory: Scope.(ParametersHolder) -> YMChat = {
    ChatModule.provideChat(get(named("YmChatPayload")), get<UserDataPrefs>(), get<AppConfig>())
}

internal val YmConfigFactory: Scope.(ParametersHolder) -> YMConfig = {
    ChatModule.provideConfig(get(named("YmChatPayload")), get<UserDataPrefs>(), get<AppConfig>())
}

internal val YellowBotFragmentFactory: Scope.(ParametersHolder) -> YellowBotWebviewFragment = {
    ChatModule.provideFragment(get(named("YmChatPayload")), get<UserDataPrefs>(), get<AppConfig>(), androidContext())
}
