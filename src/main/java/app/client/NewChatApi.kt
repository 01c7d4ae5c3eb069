/*
 * Retrofit declaration of the chat settings request under the native API path, with the same
 * parameters as ChatApi.
 */
package app.client

import fortuna.vegas.android.data.model.retrofit.response.SiteConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface NewChatApi {

    @GET("native/api/v4_19_0/cms/chat?channel=VAOS")
    suspend fun getChatConfiguration(
        @Query("site") site: String,
        @Query("url") path: String): SiteConfig
}
