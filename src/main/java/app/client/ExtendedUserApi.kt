/*
 * Retrofit interface for client account requests. In this interface login, logout and keepAlive
 * take their target in a @Url argument, so the caller supplies an absolute URL or one relative to
 * the base URL; every other method uses a fixed relative path. Each method suspends and returns
 * the converted body, and Retrofit throws an HttpException for a non-2xx status.
 */
package app.client

import app.data.ClientEntity
import app.request.ChangePasswordBody
import app.request.InitiateDocumentBody
import app.request.LoginBody
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.ChangePasswordResponse
import fortuna.vegas.android.data.model.retrofit.response.DocumentUploadResponse
import fortuna.vegas.android.data.model.retrofit.response.ErrorUrlsResponse
import fortuna.vegas.android.data.model.retrofit.response.LoginResponse
import fortuna.vegas.android.data.model.retrofit.response.LogoutResponse
import fortuna.vegas.android.data.model.retrofit.response.MessageHintResponse
import fortuna.vegas.android.data.model.retrofit.response.PhoneVerificationResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ExtendedUserApi {
    /**
     * The LoginBody is written as the POST body by the configured converter and sent to whatever
     * url the caller passes.
     */
    @POST
    suspend fun login(
        @Body request: LoginBody,
        @Url url: String,
    ): LoginResponse

    /**
     * Logout also sends a LoginBody as its body, to the caller's url.
     */
    @POST
    suspend fun logout(
        @Body request: LoginBody,
        @Url url: String,
    ): LogoutResponse

    @POST("v1/client/overview")
    suspend fun clientOverview(): ClientEntity

    /**
     * Adds a fixed accepts header set to true on every call, and sends the terms version in a
     * version header.
     */
    @Headers("accepts: true")
    @POST("client/acceptTC")
    suspend fun acceptTermsAndConditions(@Header("version") version: String): ResponseBody

    @GET("client/waitingMessages")
    suspend fun getBonusMessages(
        @Query("type")type: String,
        @Query("type")acceptType: String,
    ): List<BonusItem>

    /**
     * Both values go in the query string of a POST that has no body of its own. The Boolean is
     * written as true or false, e.g. accept=false.
     */
    @POST("v1/bonus/submit")
    suspend fun submitBonusDecision(
        @Query("bonusIdentifier") bonusIdentifier: String,
        @Query("accept") acceptSrc: Boolean
    ): ResponseBody

    /**
     * The verification code is sent as a header, not in a body.
     */
    @POST("client/verify")
    suspend fun verifyPhoneNumber(@Header("code") code: String): PhoneVerificationResponse

    @POST("client/changepassword")
    suspend fun changePassword(@Body request: ChangePasswordBody): ChangePasswordResponse

    /**
     * All consent data goes in headers; clientId is written as its decimal string, so 7 is sent as
     * the text 7.
     */
    @POST("client/setconsent")
    suspend fun setGdpr(
        @Header("status") status: String,
        @Header("clientId") clientId: Int,
        @Header("username") username: String,
    ): MessageHintResponse

    @Multipart
    @POST("mail/send")
    suspend fun submitForm(
        @Part("firstName") firstName: RequestBody,
        @Part("surName") lastName: RequestBody,
        @Part("userName") userName: RequestBody,
        @Part("email") email: RequestBody,
        @Part("topic") topic: RequestBody,
        @Part("message") message: RequestBody,
        @Part("osVersion") osInfo: RequestBody,
        @Part("appVersion") appVersion: RequestBody,
        @Part("phoneVersion") phoneVersion: RequestBody,
    ): ResponseBody

    /**
     * The urlType value is sent as a header, and the reply is read as ErrorUrlsResponse.
     */
    @GET("client/getUrlResponse")
    suspend fun getGameUrl(@Header("urlType") urlType: String): ErrorUrlsResponse

    /**
     * The path keeps its trailing slash, so the request targets client/favourite/game/ exactly.
     */
    @GET("client/favourite/game/")
    suspend fun getFavorites(): List<String>

    /**
     * The gameId replaces {id} and is URL-encoded into the path, e.g. 12 gives
     * client/favourite/game/12.
     */
    @PUT("client/favourite/game/{id}")
    suspend fun addFavorite(@Path("id") gameId: String): Boolean

    /**
     * Same path as addFavorite, with DELETE instead of PUT.
     */
    @DELETE("client/favourite/game/{id}")
    suspend fun removeFavorite(@Path("id") gameId: String): Boolean

    @POST("client/initiateDocumentUpload")
    suspend fun initiateDocumentUpload(@Body request: InitiateDocumentBody): DocumentUploadResponse

    /**
     * Sends a GET to the caller's url with the elapsed time appended as a query parameter, e.g.
     * 30000 adds millisFromLastAction=30000.
     */
    @GET
    suspend fun keepAlive(
        @Url url: String,
        @Query("millisFromLastAction") millisFromLastAction: Long,
    ): ResponseBody
}
