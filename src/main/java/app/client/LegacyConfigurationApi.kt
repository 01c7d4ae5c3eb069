/*
 * Retrofit interface for app configuration and content requests, with every path resolved against
 * the base URL of the Retrofit instance that creates it. Its endpoints, headers and return types
 * match those in ConfigurationApi. Each method suspends and yields the converted body, and a
 * non-2xx status makes Retrofit throw an HttpException rather than return.
 */
package app.client

import app.config3.CarouselItem
import app.request.NotificationBody
import fortuna.vegas.android.data.model.retrofit.response.AppConfig
import fortuna.vegas.android.data.model.retrofit.response.AppVersionInfo
import fortuna.vegas.android.data.model.retrofit.response.GamesCatalog
import fortuna.vegas.android.data.model.retrofit.response.HomeControlItem
import fortuna.vegas.android.data.model.retrofit.response.MultipleTranslationsResponse
import fortuna.vegas.android.data.model.retrofit.response.PlayerStatisticsResponse
import fortuna.vegas.android.data.model.retrofit.response.PromotionItemWrapper
import fortuna.vegas.android.data.model.retrofit.response.SavedResponse
import fortuna.vegas.android.data.model.retrofit.response.TimedTranslations
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface LegacyConfigurationApi {

    /**
     * The type=VAOS query is part of the fixed path, so the request takes no arguments.
     */
    @GET("app/configuration?type=VAOS")
    suspend fun getConfiguration(): AppConfig

    /**
     * The platform argument is sent as a header named platform.
     */
    @GET("vegasapp/carousel")
    suspend fun getCarousel(@Header("platform") type: String): List<CarouselItem>

    @GET("vegasapp/games")
    suspend fun getGames(): GamesCatalog

    /**
     * Timestamp, platform and locales all go as headers; the Long is written in decimal, so 42
     * becomes the text 42.
     */
    @GET("multilang/translations")
    suspend fun getTranslationsWithLocales(
        @Header("timestamp") timestamp: Long,
        @Header("platform") platform: String,
        @Header("locales") locales: String
    ): MultipleTranslationsResponse

    /**
     * This static channel header is attached only to this request.
     */
    @Headers("channel: VAOS")
    @GET("vegas/quicknavigation/128")
    suspend fun getQuickNavigation(): PromotionItemWrapper

    @GET("vegasapp/homepage")
    suspend fun getHomepage(): List<HomeControlItem>

    /**
     * The NotificationBody is serialised as the POST body by the converter the Retrofit instance
     * was built with.
     */
    @POST("notify/configure")
    suspend fun configureNotify(
        @Body notifyBody: NotificationBody
    ): SavedResponse

    /**
     * Like getConfiguration, the type query is fixed in the path string.
     */
    @GET("app/version/info?type=VAOS")
    suspend fun getVersionInfo(): AppVersionInfo

    @GET("playerStatistics")
    suspend fun getPlayerStatistics(): PlayerStatisticsResponse

    /**
     * Same headers as getTranslationsWithLocales minus locales, and the reply is read as
     * TimedTranslations.
     */
    @GET("translations")
    suspend fun getTranslations(@Header("timestamp") timestamp: Long, @Header("platform") platform: String): TimedTranslations

}
