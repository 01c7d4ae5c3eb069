/*
 * Sends each content, configuration, translation, statistics and notification request to one of
 * two API clients, chosen by the new-gateway flag in AppConfig. Every method checks that flag
 * afresh inside its safeApiCall block on Dispatchers.IO, so the choice is made per request rather
 * than stored here. AppConfig comes from Koin through the lazy featureConfig property. The two
 * clients are called with the same arguments, so both must expose matching method names and
 * parameters.
 */
package app.client

import app.config.AppConfig
import app.config3.CarouselItem
import app.extensions.safeApiCall
import app.request.NotificationBody
import app.result.ApiResult
import fortuna.vegas.android.data.model.retrofit.response.SavedResponse
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent as c_2

/**
 * The first client serves requests when the flag is on; the second serves them when it is off.
 */
class RestService(
    private val newGatewayApiClient: LegacyConfigurationApi,
    private val cmsApiClient: ConfigurationApi,
) : c_2 {


    // The root scope is taken at construction; the config itself is resolved on first use.
    private val featureConfig: AppConfig by getKoin().let { scope ->
        lazy { scope.get<AppConfig>(AppConfig::class, null, null) }
    }


    /**
     * Both branches pass the same fixed carousel type, so the flag changes only which client is
     * called, not the query.
     */
    suspend fun getCarouselItems(): ApiResult<List<CarouselItem>> = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getCarousel(type = "android")
        else
            cmsApiClient.getCarousel(type = "android")
    }

    /**
     * No return type is declared, so it is inferred from safeApiCall and the branch results; both
     * clients must return compatible types for this to compile.
     */
    suspend fun getConfiguration() = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getConfiguration()
        else
            cmsApiClient.getConfiguration()
    }

    suspend fun getGamesAndCategories() = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getGames()
        else
            cmsApiClient.getGames()
    }

    suspend fun getHomepage() = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getHomepage()
        else
            cmsApiClient.getHomepage()
    }

    suspend fun getHomepagePromotions() = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getQuickNavigation()
        else
            cmsApiClient.getQuickNavigation()
    }

    /**
     * The timestamp, channel and locales go through unchanged to whichever client is chosen.
     */
    suspend fun getMultipleTranslations(ts: Long, channel: String, locales: String) =
        safeApiCall(Dispatchers.IO) {
            if (featureConfig.isNewApiGatewayEnabled())
                newGatewayApiClient.getTranslationsWithLocales(ts, channel, locales)
            else cmsApiClient.getTranslationsWithLocales(ts, channel, locales)
        }


    suspend fun getPlayerStatistics() = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getPlayerStatistics()
        else
            cmsApiClient.getPlayerStatistics()
    }

    suspend fun getTranslations(ts: Long, channel: String) = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getTranslations(ts, channel)
        else
            cmsApiClient.getTranslations(ts, channel)
    }

    suspend fun getVersionInfo() = safeApiCall(Dispatchers.IO) {
        if (featureConfig.isNewApiGatewayEnabled())
            newGatewayApiClient.getVersionInfo()
        else
            cmsApiClient.getVersionInfo()
    }


    /**
     * The body is built before safeApiCall, so only the client call runs on Dispatchers.IO.
     */
    suspend fun setNotifications(
        token: String,
        isOn: Boolean,
        deviceId: String,
        brandId: String,
        language: String
    ): ApiResult<SavedResponse> {
        // deviceId is sent as platform, brandId as application and language as username. The same
        // body goes to whichever client the flag selects.
        val notificationBody = NotificationBody(
            fcmToken = token,
            mkt = isOn,
            platform = deviceId,
            application = brandId,
            username = language
        )

        return safeApiCall(Dispatchers.IO) {
            if (featureConfig.isNewApiGatewayEnabled())
                newGatewayApiClient.configureNotify(notificationBody)
            else
                cmsApiClient.configureNotify(notificationBody)
        }
    }
}
