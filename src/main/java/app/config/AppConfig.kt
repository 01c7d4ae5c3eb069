package app.config

import app.config3.Banner
import app.config3.DualCurrency
import app.config3.GooglePlayRules
import app.config3.UrlWrapper
import app.data.MenuItem2
import app.data.TermsAgreement

/**
 * Read access to app settings; the refresh functions report completion through a callback instead
 * of a return value.
 */
interface AppConfig {

    val termsUrl: String

    fun refreshConfig(onComplete: () -> Unit)

    val privacyUrl: String

    val helpUrl: String

    fun refreshTranslations(onComplete: () -> Unit)

    val supportEmail: String

    val supportPhone: String

    val isPremium: Boolean

    val isLoggedIn: Boolean

    val webUrl: String

    val isDebugBuild: Boolean

    val storeUrl: String

    fun refreshMenu(onComplete: () -> Unit)

    val shareText: String

    val environment: String

    val baseUrl: String

    val apiUrl: String

    val imageBaseUrl: String

    val gameLaunchUrl: String

    val minimumAge: Int

    val registrationUrl: String

    val isTestMode: Boolean

    /**
     * Key to value pairs, one per HTTP header name.
     */
    val requestHeaders: Map<String, String>

    val loginUrl: String

    val forgotPasswordUrl: String

    val depositUrl: String

    /**
     * Suspending, so it must be called from a coroutine; errors are delivered to onError as a
     * message string.
     */
    suspend fun loadConfiguration(onError: (String) -> Unit)

    val sessionTimeout: Int

    val isMaintenanceMode: Boolean

    val withdrawalUrl: String

    val responsibleGamingUrl: String

    val cookiePolicyUrl: String

    val menuItems: List<MenuItem2>

    val isUpdateRequired: Boolean

    val bonusTermsUrl: String

    val dualCurrency: DualCurrency

    val promotionsUrl: String

    val contactUrl: String

    val faqUrl: String

    val licenseUrl: String

    val complaintsUrl: String

    val chatUrl: String

    val serverTime: Long

    val accountUrl: String

    fun refreshBanners(onComplete: () -> Unit)

    /**
     * The result is passed to the callback rather than returned.
     */
    fun checkAppVersion(onResult: (Boolean) -> Unit)

    val verificationUrl: String

    val appVersion: String

    val isRegistrationEnabled: Boolean

    val minimumAppVersion: String

    val isDepositEnabled: Boolean

    val latestAppVersion: String

    /**
     * The only nullable limit here, so callers must handle a missing value.
     */
    val maxFavoriteGames: Int?

    val updateUrl: String

    val updateMessage: String

    val maintenanceMessage: String

    val supportedLanguages: List<String>

    val currency: String

    /**
     * Numeric setting looked up by key; what an unknown key returns depends on the implementation.
     */
    fun getDoubleValue(key: String): Double

    val currencySymbol: String

    val language: String

    val countryCode: String

    val googlePlayRules: GooglePlayRules

    val locale: String

    val urls: List<UrlWrapper>

    val timeZone: String

    fun refreshPromotions(onComplete: () -> Unit)

    val isGeolocationEnabled: Boolean

    val brandName: String

    val appName: String

    fun refreshGames(onComplete: () -> Unit)

    val deviceId: String

    val geolocationUrl: String

    val banners: List<Banner>

    val cacheDuration: Long

    val isChatEnabled: Boolean

    val termsAgreement: TermsAgreement

    val isDualCurrencyEnabled: Boolean
}
