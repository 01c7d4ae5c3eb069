/*
 * Retrofit declaration of the chat settings request, keyed by site and url query parameters.
 */
package app.client

import fortuna.vegas.android.data.model.retrofit.response.SiteConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface ChatApi {

    @GET("restapi/cms/chat?channel=VAOS")
    suspend fun getChatConfiguration(
        @Query("site") site: String,
        @Query("url") path: String): SiteConfig
}
