package app.config

import app.client.RestService
import app.extensions.handleResult
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.data.model.retrofit.response.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.menu.MenuProvider

/**
 * Holds the app configuration in memory and answers every lookup from it. The value is filled from
 * the local database when the object is built and replaced whenever refresh succeeds. Each getter
 * falls back to a fixed default ("", 0, false, null or a literal) while the configuration or the
 * needed section is missing.
 */
class ConfigurationRepoImpl(
    private val database: AppDatabase,
    private val restService: RestService,
    private val persistence: UserDataPrefs,
    private val marketConfig: MenuProvider
) : ConfigurationRepo() {

    /**
     * Stays null until the startup load or insertConfiguration sets it. Writes happen under this
     * instance's lock, but getters read it without locking, so a getter may see the old value or
     * null during a load.
     */
    private var config: AppConfig? = null

    init {
        // Starts an asynchronous load and returns at once, so getters called right after
        // construction can still return their defaults.
        getConfiguration()
    }

    override fun getPlaytechTickerUrl(): String? = config?.jackpotTickers?.playtechUrl

    override val isThirdPartyTickersActivated: Boolean
        get() = config?.jackpotTickers?.thirdPartyActivated == true

    override fun setOnCloseAction(block: () -> Unit) {
        // The block runs synchronously and only when responsibleMessage is exactly true; a missing
        // config or market section skips it.
        if (config?.market?.responsibleMessage == true) {
            block()
        }
    }

    override fun getLeaderboardUrl(): String = config?.webViews?.get("leaderboard") ?: ""
    override fun getPlaytechTickerStepSpeedMilli(): Long = config?.jackpotTickers?.playtechStepSpeedMilli ?: 0L
    override fun getPasLogoutUrl(): String = config?.endpoints?.get("pasLogout") ?: ""

    override fun setOnConfirmAction(block: () -> Unit) {
        // Both conditions are required: the flag must be true and the automated-testing preference
        // must be off.
        if (config?.market?.loggedTimeDialog == true && !persistence.isAutomatizedTesting) {
            block()
        }
    }

    /**
     * Returns null rather than "" when the key is absent, unlike the string getters around it, so
     * callers can tell a missing link from an empty one.
     */
    override fun getFacebookUrl(): String? = config?.webViews?.get("facebook")

    override fun getHelpDeskPhone(): String =
        config?.helpDesk?.get("phone") ?: ""
    suspend fun clearStoredConfiguration() {
        // Removes only the stored response row through eventDao; the in-memory config and the
        // account and gdpr tables are left as they are.
        database.eventDao().clearResponse()
    }
    /**
     * Only the exact string "1" maps to 1; "true", "0", a missing key or a missing chat section
     * all give 0.
     */
    override fun getChatRealMode(): Int = if (config?.chat?.get("realMode") == "1") 1 else 0

    override fun getPrivacyUrl(): String = config?.webViews?.get("privacyPolicy") ?: ""

    override fun getSylanoVerificationUrl(): String =
        config?.sylanoRegistration?.sylanoVerificationUrl ?: ""

    override fun getAllowedCountryCodes(): String = config?.geoLocation?.get("allowedCountryCodes") ?: ""

    override fun getLobbyUrls() = config?.backUrls?.lobbyUrls
    /**
     * Success stores the new configuration and does not call block. A network error passes a
     * translated message, and an HTTP error passes null, so callers tell the two failure kinds
     * apart by nullness.
     */
    override suspend fun refresh(block: (String?) -> Unit) {
                restService.getConfiguration().handleResult(
                    onSuccess = {
                        clearStoredConfiguration()
                        insertConfiguration(it)
                    },
                    onNetworkError = {
                        block(TranslationManager.getTranslation("main.connection.unavailable"))
                    },
                    onHttpError = { _, _ ->
                        block(null)
                    }
                )

    }

    /**
     * Runs the database read on the IO dispatcher in a scope that is tied to nothing here. The
     * `config ?: cursor` step keeps a configuration that insertConfiguration may have set first,
     * so a slower read of the stored row cannot overwrite a fresh fetch.
     */
    fun getConfiguration() {
        CoroutineScope(Dispatchers.IO).launch {
            val cursor = database.eventDao().getAll()
            synchronized(this@ConfigurationRepoImpl) { config = config ?: cursor }
        }
    }
    override fun getAccountMenu() = config?.account?.menu

    override fun getYmChatClientPlatform(): String = config?.market?.ymChatConfig?.clientPlatform ?: "mobile"
    override fun getPasGetUrl(): String = config?.endpoints?.get("pasGetUrl") ?: ""
    override fun getForgotPasswordUrl(): String =
        config?.webViews?.get("forgot_password") ?: ""

    override fun getVirtualUrl(): String =
        config?.endpoints?.get("virtual") ?: ""

    override fun getHelpDeskHours(): String = config?.helpDesk?.get("hours") ?: ""

    override fun getSortOrder(): Int? = config?.homePage?.promotionPosition

    override fun getYmChatBotId(): String = config?.market?.ymChatConfig?.botId ?: "YOUR_BOT_ID"

    override fun getFaqHelpUrl(): String =
        config?.webViews?.get("faqHelp") ?: ""

    override fun getHelpPageUrl(): String =
        config?.webViews?.get("help") ?: ""

    override fun getCareersUrl(): String = config?.webViews?.get("careers") ?: ""

    override fun getTags(): List<String> = config?.market?.statusOverviewStates ?: emptyList()

    /**
     * Looks up the provider's step value. An unknown provider, a missing map or a missing config
     * all return 0.033; for example, getRateFor("x") with no entry for "x" gives 0.033.
     */
    override fun getRateFor(provider: String): Double {
        return config?.jackpotTickers?.thirdPartyStepValues?.get(provider) ?: 0.033
    }

    override fun checkLocalGeoBlocking(block: (Boolean) -> Unit) {
        // Loads the stored configuration before evaluating geo blocking, unless one is in memory:
        // the stored row holds only the id, so reloading would drop a fetched configuration.
        CoroutineScope(Dispatchers.IO).launch {
            val cursor = database.eventDao().getAll()
            synchronized(this@ConfigurationRepoImpl) { config = config ?: cursor }
            // The geoLocation value must be the string "true"; any other text, including "TRUE",
            // counts as disabled.
            val isEnabledConfig =
                config?.geoLocation?.get("enabled") == "true"
            // The Google Play rule counts only when isFaceIdEnabled() is true and
            // geoLocationEnabled is explicitly true.
            val hasGooglePlayRules =
                marketConfig.isFaceIdEnabled() && config?.googlePlayRules?.geoLocationEnabled == true
            // Called on the IO dispatcher thread, so a caller that updates UI must switch threads
            // itself.
            block(isEnabledConfig || hasGooglePlayRules)
        }
    }

    override fun getFooterLinks(): Map<String, String>? = config?.footer

    override fun setOnClickAction(block: () -> Unit) {
        if (config?.market?.footer == true) {
            block()
        }
    }

    override fun setOnDemoAction(block: () -> Unit) {
        if (config?.market?.demoButton == true) {
            block()
        }
    }

    override fun isMaintenanceEnabled(): Boolean {
        return (config?.maintenance?.get("show") == "true")
    }

    override fun getChatCasinoName(): String = config?.chat?.get("casinoName") ?: ""

    override fun setOnErrorAction(block: () -> Unit) {
        // Runs only on an explicit false. A missing config or market yields null, and `null ==
        // false` is false, so the block is skipped in that case.
        if (config?.market?.sportAccountHeader == false) {
            block()
        }
    }

    override fun setOnDismissAction(block: () -> Unit) {
        if (config?.market?.notificationsPermissionDialog == true) {
            // dismissNotificationsAlert is consulted only when the market flag is on, and its
            // boolean result alone decides whether the block runs.
            val firstRun = persistence.dismissNotificationsAlert()
            if (firstRun) {
                block()
            }
        }
    }

    override fun getResponsibleGamblingUrl(): String =
        config?.webViews?.get("responsible_gambling") ?: ""

    override fun getHelpDeskEmail(): String = config?.helpDesk?.get("email") ?: ""
    override fun getAboutCountryUrl(): String =
        config?.webViews?.get("about_country") ?: ""

    override fun getRegistrationUrl(): String =
        config?.webViews?.get("registration") ?: ""

    override fun getAppPackage(): String {
        // The configured package is used only when both the Face ID check and updateSportApp hold;
        // in every other case, and when sportAppPackage is null, the fixed default package is
        // returned.
        if (marketConfig.isFaceIdEnabled() && config?.googlePlayRules?.updateSportApp == true) {
            return config?.googlePlayRules?.sportAppPackage ?: "com.example.sportsapp"
        }
        return "com.example.sportsapp"
    }

    override fun getGooglePlayRulesSection() = config?.googlePlayRules

    override fun getPromotions() = config?.market?.banners
    override fun getGdprTerms() = config?.gdpr

    override fun getChatClientSkin(): String =
        config?.chat?.get("clientSkin") ?: ""

    override fun getGameRulesUrl(): String =
        config?.webViews?.get("gameRules") ?: ""

    override fun getGdprUrl(): String =
        config?.webViews?.get("gdpr") ?: ""

    override fun getGeoUrl(): String =
        config?.geoLocation?.get("geoUrl") ?: ""

    override fun isChatEnabled(): Boolean {
        // Both the chat map and the exact string "true" under chatEnabled are required; a missing
        // chat section gives false.
        val isEnabled = config?.chat != null &&
                config?.chat?.get("chatEnabled") == "true"
        return isEnabled
    }

    override fun getYoutubeUrl(): String? = config?.webViews?.get("youtube")
    override fun isCareersVisible(): Boolean = config?.market?.careersVisible == true
    override fun getChatUrl(): String =
        config?.chat?.get("chat_url") ?: ""

    override fun isAccountOrMarketMissing(): Boolean {
        // Also true when the whole config is still null, for example before the startup load
        // finishes.
        return config?.account == null || config?.market == null
    }

    override fun getChatSocketUrl(): String =
        config?.chat?.get("socketUrl") ?: ""

    override fun getThirdPartyTickerStepSpeedMilli(): Long =
        config?.jackpotTickers?.thirdPartyStepSpeedMilli ?: 0L

    override fun getThirdPartyTickerUrl(): String? = config?.jackpotTickers?.thirdPartyUrl

    override fun getPaymentTypesUrl(): String =
        config?.webViews?.get("paymentTypes") ?: ""

    override fun getChatLanguageCode(): String =
        config?.chat?.get("languageCode") ?: ""

    override fun useNewApiGateway(): Boolean {
        // Defaults to false, so lookups made before the configuration loads get false.
        return config?.useNewApiGateway ?: false
    }

    suspend fun insertConfiguration(appConfig: AppConfig) {
        // The in-memory value is set before the database writes, so getters see the new
        // configuration even if a later write throws.
        synchronized(this) { config = appConfig }
        database.eventDao().saveResponse(appConfig)
        // Old account rows are cleared before the new batch is saved. When the response has no
        // account section, the previously stored rows are kept.
        appConfig.account?.let {
            database.userDao().clearRecords()
            database.userDao().saveBatch(it)
        }

        // Same replace step for the gdpr settings; an absent gdpr section leaves the existing
        // settings untouched.
        appConfig.gdpr?.let {
            database.messageDao().clearSettings()
            database.messageDao().saveSettings(it)
        }
    }

    override fun isPlaytechTickersActivated(): Boolean = config?.jackpotTickers?.playtechActivated == true

    override fun shouldShowSylanoSdk(): Boolean {
        return config?.sylanoRegistration?.shouldShowSylanoSdk == true
    }

    override fun isHomePromotionEnabled(): Boolean {
        return config?.homePage?.promotionEnabled == true
    }

    override fun isGeoLocationEnabled(): Boolean {
        // Unlike checkLocalGeoBlocking, this reads only the in-memory value and ignores the Google
        // Play rules.
        return config?.geoLocation?.get("enabled") == "true"
    }

    override fun getDualCurrency() = config?.dualCurrency

    override fun getYmChatSystemId(): String = config?.market?.ymChatConfig?.systemId ?: "254"

    override fun getYmChatClientType(): String = config?.market?.ymChatConfig?.clientType ?: "casino"

    /**
     * False until a ymChatConfig with isEnabled set is present.
     */
    override fun isYmChatEnabled(): Boolean = config?.market?.ymChatConfig?.isEnabled ?: false

    /**
     * The other ymChat getters also return their literal fallback when ymChatConfig or the field
     * is missing.
     */
    override fun getYmChatCustomBaseUrl(): String =
        config?.market?.ymChatConfig?.customBaseUrl ?: "https://r5.cloud.yellow.ai/"

    override fun getYmChatVersion(): Int = config?.market?.ymChatConfig?.version ?: 2

    override fun getTwitterUrl(): String? =
        config?.webViews?.get("twitter")

    override val instagramUrl: String?
        get() = config?.webViews?.get("instagram")

    override fun getRgBackUrl(): String? = config?.backUrls?.rgBackUrl
    override fun getSessionTransferUrl(): String? =
        config?.endpoints?.get("sessiontransfer")

    override fun getClientType(): String =
        config?.chat?.get("clientType") ?: ""

    override fun getPasLoginUrl(): String = config?.endpoints?.get("pasLogin") ?: ""

    override fun getLottoUrl(): String = config?.endpoints?.get("lotto") ?: ""

    override fun getSportsbookApk(): String = config?.sportsbook?.apk ?: ""

    override fun getChatClientPlatform(): String =
        config?.chat?.get("clientPlatform") ?: ""

    companion object
}
