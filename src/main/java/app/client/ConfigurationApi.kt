/*
 * Retrofit interface for app configuration and content requests, all on paths that resolve against
 * the base URL the Retrofit instance is built with. Every method suspends and returns the body
 * already converted to its model type; for a non-2xx status Retrofit throws an HttpException
 * instead of returning. The paths and parameters match those in LegacyConfigurationApi, so either
 * interface can be created over the same service.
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

interface ConfigurationApi {

    /**
     * The type=VAOS query is fixed in the path string, and no method argument adds to it.
     */
    @GET("app/configuration?type=VAOS")
    suspend fun getConfiguration(): AppConfig

    /**
     * The platform value goes in a header, not in the query string.
     */
    @GET("vegasapp/carousel")
    suspend fun getCarousel(@Header("platform") type: String): List<CarouselItem>

    @GET("vegasapp/games")
    suspend fun getGames(): GamesCatalog

    /**
     * All three values travel as headers. Retrofit writes the Long timestamp as its decimal
     * string, so 42 is sent as the text 42, and locales is sent exactly as passed.
     */
    @GET("multilang/translations")
    suspend fun getTranslationsWithLocales(
        @Header("timestamp") timestamp: Long,
        @Header("platform") platform: String,
        @Header("locales") locales: String
    ): MultipleTranslationsResponse

    /**
     * The channel header is static and is added to every call of this method only.
     */
    @Headers("channel: VAOS")
    @GET("vegas/quicknavigation/128")
    suspend fun getQuickNavigation(): PromotionItemWrapper

    @GET("vegasapp/homepage")
    suspend fun getHomepage(): List<HomeControlItem>

    /**
     * The NotificationBody is written as the POST body by whichever converter the Retrofit
     * instance uses.
     */
    @POST("notify/configure")
    suspend fun configureNotify(
        @Body notifyBody: NotificationBody
    ): SavedResponse

    @GET("app/version/info?type=VAOS")
    suspend fun getVersionInfo(): AppVersionInfo

    @GET("playerStatistics")
    suspend fun getPlayerStatistics(): PlayerStatisticsResponse

    /**
     * Like getTranslationsWithLocales but without a locales header, and the result is read as
     * TimedTranslations.
     */
    @GET("translations")
    suspend fun getTranslations(@Header("timestamp") timestamp: Long,
                                        @Header("platform") platform: String): TimedTranslations

}
