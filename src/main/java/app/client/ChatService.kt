/*
 * Fetches chat settings through one of two Retrofit interfaces that share a signature, ChatApi or
 * NewChatApi, chosen by ConfigurationRepository. The chosen call runs inside safeApiCall on
 * Dispatchers.IO, and whatever ApiResult that returns is passed back to the caller.
 */
package app.client

import app.config.ConfigurationRepository
import app.extensions.safeApiCall
import app.result.ApiResult
import fortuna.vegas.android.data.model.retrofit.response.SiteConfig
import kotlinx.coroutines.Dispatchers

class ChatService(private val chat: ChatApi,
                  private val newGateway: NewChatApi,
                  private val configurationRepository: ConfigurationRepository) {

    suspend fun getChatConfiguration(site: String, url: String) : ApiResult<SiteConfig> {

        return safeApiCall(Dispatchers.IO) {
            // The configuration decides which gateway serves the chat settings
            if (configurationRepository.isNewApiGatewayEnabled()) {
                // The flag is read on every call, so a change takes effect on the next request
                // without rebuilding this service.
                newGateway.getChatConfiguration(site,url)
            } else {
                chat.getChatConfiguration(site,url)
            }

        }
    }
}
