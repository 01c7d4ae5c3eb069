/*
 * Session and URL-type requests whose whole target comes from the caller's @Url argument.
 * validateSession and fetchUrlTypes are POSTs that declare no body, so validateSession carries its
 * data only in the query string.
 */
package app.client

import fortuna.vegas.android.data.model.retrofit.response.PlayLoginResponse
import fortuna.vegas.android.data.model.retrofit.response.UrlListResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface SessionApi {

    @GET
    suspend fun getUrlTypes(@Url url: String, @Query("urlTypeList") urlTypeList: String): UrlListResponse

    @POST
    suspend fun validateSession(
        @Url url: String,
        @Query("username") userId: String,
        @Query("sessionToken") token: String
    ): PlayLoginResponse

    @POST
    suspend fun fetchUrlTypes(@Url file: String): UrlListResponse
}
