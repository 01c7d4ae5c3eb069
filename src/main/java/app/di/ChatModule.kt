/*
 * Builds the chat widget setup from app config and stored user state: a payload map feeds a
 * YMConfig, the config is set on the YMChat instance, and that instance's chat view is cast to the
 * webview fragment. Each provide function is a public entry to its matching private builder.
 * invoke registers four factory definitions with the Koin module. The builders read prefs each
 * time they are called, so the login state and tokens in a result are whatever prefs hold at that
 * moment.
 */
package app.di

import android.content.Context
import app.config.AppConfig
import app.prefs.UserDataPrefs
import com.yellowmessenger.ymchat.YMChat
import com.yellowmessenger.ymchat.YMConfig
import com.yellowmessenger.ymchat.YellowBotWebviewFragment
import fortuna.vegas.android.sk.R
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Registers the payload, chat, config and fragment definitions. All four are registered the same
 * way, as factories.
 */
object ChatModule : (Module) -> Unit {
    /**
     * Login state decides two entries. When isLoggedPrefs is true, context is after_login and
     * tempToken carries tempPassToken; otherwise context is anonymous and tempToken is an empty
     * string. showWelcomeMessage is stored as text, so true becomes the string "true".
     */
    private fun buildPayload(appConfig: AppConfig, prefs: UserDataPrefs): HashMap<String, Any> {
        return hashMapOf(
            "systemId" to appConfig.ymChatSystemId,
            "botInitialized" to "after_chat_icon_click",
            "showWelcomeMessage" to prefs.showYellowAiWelcomeMessage.toString(),
            "context" to if (prefs.isLoggedPrefs) "after_login" else "anonymous",
            "clientPlatform" to appConfig.ymChatClientPlatform,
            "clientType" to appConfig.ymChatClientType,
            "tempToken" to if (prefs.isLoggedPrefs) prefs.tempPassToken else ""
        )
    }

    private fun buildConfig(payload: HashMap<String, Any>, prefs: UserDataPrefs, appConfig: AppConfig): YMConfig {
        val ymConfig = YMConfig(appConfig.ymChatBotId)
        ymConfig.version = appConfig.ymChatVersion
        // This assigns a color resource id, not a resolved color value.
        ymConfig.statusBarColor = R.color.colorPrimary
        ymConfig.enableSpeech = false
        ymConfig.customBaseUrl = appConfig.ymChatCustomBaseUrl
        // Tracing the token choice: a logged-in user with a user name set gives that name. A
        // logged-in user with a null or empty name gives yellowAiAuthenticationToken, and so does
        // a logged-out user.
        ymConfig.ymAuthenticationToken = if (prefs.isLoggedPrefs) {
            val userName = prefs.loggedInUserName
            if (userName.isNullOrEmpty()) prefs.yellowAiAuthenticationToken else prefs.loggedInUserName
        } else {
            prefs.yellowAiAuthenticationToken
        }
        ymConfig.payload = payload
        return ymConfig
    }

    private fun buildChat(payload: HashMap<String, Any>, prefs: UserDataPrefs, appConfig: AppConfig): YMChat {
        // Each call builds a fresh config and assigns it to the instance returned by getInstance
        // before returning that instance.
        val instance = YMChat.getInstance()
        instance.config = buildConfig(payload, prefs, appConfig)
        return instance
    }

    private fun buildFragment(payload: HashMap<String, Any>, prefs: UserDataPrefs, appConfig: AppConfig, context: Context): YellowBotWebviewFragment {
        val chatBotView = buildChat(payload, prefs, appConfig).getChatBotView(context)
        // The cast throws ClassCastException if getChatBotView returns any other fragment type.
        return chatBotView as YellowBotWebviewFragment
    }

    /**
     * Only the payload definition has a qualifier. Code that asks for the map must name
     * YmChatPayload, while the other three definitions resolve by type alone.
     */
    override fun invoke(registry: Module) {
        registry.factory(named("YmChatPayload"), definition = YmChatMapFactory)
        registry.factory(definition = YmChatFactory)
        registry.factory(definition = YmConfigFactory)
        registry.factory(definition = YellowBotFragmentFactory)
    }

    fun providePayload(appConfig: AppConfig, prefs: UserDataPrefs): HashMap<String, Any> {
        return buildPayload(appConfig, prefs)
    }

    fun provideConfig(payload: HashMap<String, Any>, prefs: UserDataPrefs, appConfig: AppConfig): YMConfig {
        return buildConfig(payload, prefs, appConfig)
    }

    fun provideChat(payload: HashMap<String, Any>, prefs: UserDataPrefs, appConfig: AppConfig): YMChat {
        return buildChat(payload, prefs, appConfig)
    }

    fun provideFragment(payload: HashMap<String, Any>, prefs: UserDataPrefs, appConfig: AppConfig, context: Context): YellowBotWebviewFragment {
        return buildFragment(payload, prefs, appConfig, context)
    }
}
