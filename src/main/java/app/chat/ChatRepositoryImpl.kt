/*
 * Fetches a chat site configuration through chatService, answers per-page nativeVegasStatus
 * questions from it, and builds the chat web view URL. Because configuration starts null and every
 * lookup falls back to false, isNativeVegasEnabled can only return true after getChatConfiguration
 * has succeeded. Logged-in users get their URL from a game URL request, and language and
 * chatDeviceId are filled into the URL's placeholders in both branches.
 */
package app.chat

import android.content.ContentResolver
import app.client.ChatService
import app.client.ClientService
import app.config.AppConfig
import app.extensions.applyPlaceholders
import app.extensions.handleResult
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.SiteConfig

class ChatRepositoryImpl(
    private val chatService: ChatService,
    private val configurationRepository: AppConfig,
    private val dataPersistence: UserDataPrefs,
    private val contentResolver: ContentResolver,
    private val clientService: ClientService
) {
    companion object

    /**
     * Null until getChatConfiguration succeeds; a failed fetch keeps whatever value was already
     * here.
     */
    private var configuration: SiteConfig? = null

    /**
     * Picks one of four item lists by login state and by whether chatMessageCounter is positive;
     * for example, logged in with a counter of 3 uses loggedInOutboundItems. The first item whose
     * page matches decides, and no match, a null list or a null configuration gives false.
     */
    fun isNativeVegasEnabled(page: String): Boolean {
        return dataPersistence.isLoggedPrefs.let { isLoggedPrefs ->
            if (isLoggedPrefs) {
                if (dataPersistence.chatMessageCounter > 0) {
                    configuration?.loggedInOutboundItems?.firstOrNull { it.page == page }?.nativeVegasStatus
                        ?: false
                } else {
                    configuration?.loggedInInboundItems?.firstOrNull { it.page == page }?.nativeVegasStatus
                        ?: false
                }
            } else {
                if (dataPersistence.chatMessageCounter > 0) {
                    configuration?.notLoggedInOutboundItems?.firstOrNull { it.page == page }?.nativeVegasStatus
                        ?: false
                } else {
                    configuration?.notLoggedInInboundItems?.firstOrNull { it.page == page }?.nativeVegasStatus
                        ?: false
                }
            }
        }
    }

    suspend fun getChatConfiguration() {
        // Only a successful result replaces configuration; errors are dropped without effect.
        chatService.getChatConfiguration(
            "sk",
            configurationRepository.chatSocketUrl
        ).handleResult(
            onSuccess = { configuration = it },
            onError = {}
        )
    }

    suspend fun getChatWebViewUrl(): String? {
        // Logged out: placeholders go into the configured chat URL, with no request.
        return if (!dataPersistence.isLoggedPrefs) {
            applyPlaceholders(
                configurationRepository.chatUrl,
                dataPersistence.language.toString(),
                dataPersistence.chatDeviceId.toString()
            )
        } else {
            // Returned after handleResult; it stays null unless the success callback runs, the
            // response has no errorText, and urls.url is present.
            var peo: String? = null
            clientService.getGameUrl("vegas_chat")
                .handleResult(onSuccess = { response ->
                    if (response.errorText == null) {
                        response.urls?.url?.apply {
                            peo = applyPlaceholders(
                                this,
                                dataPersistence.language.toString(),
                                dataPersistence.chatDeviceId.toString()
                            )
                        }
                    }
                }, onError = {
                })
            peo
        }
    }
}
