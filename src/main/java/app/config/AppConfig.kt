/*
 * Defines the settings contract as one abstract class. The abstract members at the top are the
 * only source of each value. Every concrete member below them forwards to one abstract member,
 * directly or through another forwarder, and adds no caching, checks or defaults of its own. Many
 * settings can therefore be read under two or three names, so a value can only change in the
 * implementing subclass. Results that arrive later come through callbacks: refresh suspends and
 * hands a nullable String to its block, and checkLocalGeoBlocking hands over a Boolean. The
 * typealiases at the end let code typed against any of four names receive the same instance.
 */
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
 *
 * The abstract members are those ConfigurationRepoImpl implements; the final ones below them are
 * the names callers read the same settings under.
 */
abstract class AppConfig {

    /**
     * Nullable, so callers of this and of every other String? getter in the class must handle null
     * before using the value.
     */
    abstract fun getPlaytechTickerUrl(): String?
    abstract val isThirdPartyTickersActivated: Boolean
    /**
     * Takes the block and returns nothing, so when or whether it runs is up to the implementation;
     * runIfLimitReached below hands its block here unchanged.
     */
    abstract fun setOnCloseAction(block: () -> Unit)
    abstract fun getLeaderboardUrl(): String
    abstract fun getPlaytechTickerStepSpeedMilli(): Long
    abstract fun getPasLogoutUrl(): String
    abstract fun setOnConfirmAction(block: () -> Unit)
    abstract fun getFacebookUrl(): String?
    abstract fun getHelpDeskPhone(): String
    abstract fun getChatRealMode(): Int
    abstract fun getPrivacyUrl(): String
    abstract fun getSylanoVerificationUrl(): String
    abstract fun getAllowedCountryCodes(): String
    abstract fun getLobbyUrls(): ArrayList<UrlWrapper>?
    abstract suspend fun refresh(block: (String?) -> Unit)
    abstract fun getAccountMenu(): List<MenuItem2>?
    abstract fun getYmChatClientPlatform(): String
    abstract fun getPasGetUrl(): String
    abstract fun getForgotPasswordUrl(): String
    abstract fun getVirtualUrl(): String
    abstract fun getHelpDeskHours(): String
    abstract fun getSortOrder(): Int?
    abstract fun getYmChatBotId(): String
    abstract fun getFaqHelpUrl(): String
    abstract fun getHelpPageUrl(): String
    abstract fun getCareersUrl(): String
    abstract fun getTags(): List<String>
    abstract fun getRateFor(provider: String): Double
    /**
     * The answer is delivered as a Boolean through block instead of a return value, so it may
     * arrive after the call returns; setOnAvailabilityChanged forwards to this.
     */
    abstract fun checkLocalGeoBlocking(block: (Boolean) -> Unit)
    abstract fun getFooterLinks(): Map<String, String>?
    abstract fun setOnClickAction(block: () -> Unit)
    abstract fun setOnDemoAction(block: () -> Unit)
    abstract fun isMaintenanceEnabled(): Boolean
    abstract fun getChatCasinoName(): String
    abstract fun setOnErrorAction(block: () -> Unit)
    abstract fun setOnDismissAction(block: () -> Unit)
    abstract fun getResponsibleGamblingUrl(): String
    abstract fun getHelpDeskEmail(): String
    abstract fun getAboutCountryUrl(): String
    abstract fun getRegistrationUrl(): String
    abstract fun getAppPackage(): String
    abstract fun getGooglePlayRulesSection(): GooglePlayRules?
    abstract fun getPromotions(): List<Banner>?
    abstract fun getGdprTerms(): TermsAgreement?
    abstract fun getChatClientSkin(): String
    abstract fun getGameRulesUrl(): String
    abstract fun getGdprUrl(): String
    abstract fun getGeoUrl(): String
    abstract fun isChatEnabled(): Boolean
    abstract fun getYoutubeUrl(): String?
    abstract fun isCareersVisible(): Boolean
    abstract fun getChatUrl(): String
    abstract fun isAccountOrMarketMissing(): Boolean
    abstract fun getChatSocketUrl(): String
    abstract fun getThirdPartyTickerStepSpeedMilli(): Long
    abstract fun getThirdPartyTickerUrl(): String?
    abstract fun getPaymentTypesUrl(): String
    abstract fun getChatLanguageCode(): String
    abstract fun useNewApiGateway(): Boolean
    abstract fun isPlaytechTickersActivated(): Boolean
    abstract fun shouldShowSylanoSdk(): Boolean
    abstract fun isHomePromotionEnabled(): Boolean
    abstract fun isGeoLocationEnabled(): Boolean
    abstract fun getDualCurrency(): DualCurrency?
    abstract fun getYmChatSystemId(): String
    abstract fun getYmChatClientType(): String
    abstract fun isYmChatEnabled(): Boolean
    abstract fun getYmChatCustomBaseUrl(): String
    abstract fun getYmChatVersion(): Int
    abstract fun getTwitterUrl(): String?
    abstract fun getRgBackUrl(): String?
    abstract fun getSessionTransferUrl(): String?
    abstract fun getClientType(): String
    abstract fun getPasLoginUrl(): String
    abstract fun getLottoUrl(): String
    abstract fun getSportsbookApk(): String
    abstract fun getChatClientPlatform(): String
    /**
     * Already a property, so it has no alias below, and Java callers reach it as
     * getInstagramUrl().
     */
    abstract val instagramUrl: String?

    // The names callers use, each read through the member above that holds its setting.

    val isNewApiGatewayEnabled: Boolean
        @JvmName("newApiGatewayEnabled") get() = useNewApiGateway()

    /**
     * Kotlin keeps properties and functions apart, so this function can share the property's name;
     * it, the property and shouldUseNewApiGateway all return useNewApiGateway().
     */
    fun isNewApiGatewayEnabled(): Boolean = useNewApiGateway()

    fun shouldUseNewApiGateway(): Boolean = useNewApiGateway()

    /**
     * Its default getter would be getYmChatSystemId(), the very abstract function it reads, so the
     * getter is renamed; Java callers use ymChatSystemId().
     */
    val ymChatSystemId: String
        @JvmName("ymChatSystemId") get() = getYmChatSystemId()

    val ymChatClientPlatform: String
        @JvmName("ymChatClientPlatform") get() = getYmChatClientPlatform()

    val ymChatClientType: String
        @JvmName("ymChatClientType") get() = getYmChatClientType()

    val ymChatBotId: String
        @JvmName("ymChatBotId") get() = getYmChatBotId()

    val ymChatVersion: Int
        @JvmName("ymChatVersion") get() = getYmChatVersion()

    val ymChatCustomBaseUrl: String
        @JvmName("ymChatCustomBaseUrl") get() = getYmChatCustomBaseUrl()

    val pasGetUrl: String
        @JvmName("pasGetUrl") get() = getPasGetUrl()

    val pasLoginUrl: String
        @JvmName("pasLoginUrl") get() = getPasLoginUrl()

    val pasLogoutUrl: String
        @JvmName("pasLogoutUrl") get() = getPasLogoutUrl()

    val isPlaytechTickersActivated: Boolean
        /**
         * The default JVM name would be isPlaytechTickersActivated(), the abstract function this
         * forwards to. The rename drops the is prefix for Java callers.
         */
        @JvmName("playtechTickersActivated") get() = isPlaytechTickersActivated()

    val playtechTickerUrl: String?
        @JvmName("playtechTickerUrl") get() = getPlaytechTickerUrl()

    val thirdPartyTickerUrl: String?
        @JvmName("thirdPartyTickerUrl") get() = getThirdPartyTickerUrl()

    val thirdPartyTickerStepSpeedMilli: Long
        @JvmName("thirdPartyTickerStepSpeedMilli") get() = getThirdPartyTickerStepSpeedMilli()

    val playtechTickerStepSpeedMilli: Long
        @JvmName("playtechTickerStepSpeedMilli") get() = getPlaytechTickerStepSpeedMilli()

    /**
     * Must itself be suspend because it calls refresh directly; it returns whatever refresh
     * returns, which is Unit.
     */
    suspend fun refreshConfiguration(block: (String?) -> Unit) = refresh(block)

    /**
     * Stores nothing in this class: block goes straight to checkLocalGeoBlocking and receives that
     * check's Boolean.
     */
    fun setOnAvailabilityChanged(block: (Boolean) -> Unit) = checkLocalGeoBlocking(block)

    fun isUnderMaintenance(): Boolean = isMaintenanceEnabled()

    val isGeoLocationEnabled: Boolean
        @JvmName("geoLocationEnabled") get() = isGeoLocationEnabled()

    val googlePlayRules: GooglePlayRules?
        @JvmName("googlePlayRules") get() = getGooglePlayRulesSection()

    /**
     * This function and the googlePlayRules property both read getGooglePlayRulesSection(). The
     * property's getter is renamed because its default JVM name would be exactly this function's.
     */
    fun getGooglePlayRules(): GooglePlayRules? = getGooglePlayRulesSection()

    val geoUrl: String
        @JvmName("geoUrl") get() = getGeoUrl()

    val helpDeskEmail: String
        @JvmName("helpDeskEmail") get() = getHelpDeskEmail()

    val helpDeskPhone: String
        @JvmName("helpDeskPhone") get() = getHelpDeskPhone()

    val helpDeskHours: String
        @JvmName("helpDeskHours") get() = getHelpDeskHours()

    val facebookUrl: String?
        @JvmName("facebookUrl") get() = getFacebookUrl()

    val twitterUrl: String?
        @JvmName("twitterUrl") get() = getTwitterUrl()

    val youtubeUrl: String?
        @JvmName("youtubeUrl") get() = getYoutubeUrl()

    val leaderboardUrl: String
        @JvmName("leaderboardUrl") get() = getLeaderboardUrl()

    val accountMenu: List<MenuItem2>?
        @JvmName("accountMenu") get() = getAccountMenu()

    val aboutCountryUrl: String
        @JvmName("aboutCountryUrl") get() = getAboutCountryUrl()

    val careersUrl: String
        @JvmName("careersUrl") get() = getCareersUrl()

    val faqHelpUrl: String
        @JvmName("faqHelpUrl") get() = getFaqHelpUrl()

    val gdprUrl: String
        @JvmName("gdprUrl") get() = getGdprUrl()

    val helpPageUrl: String
        @JvmName("helpPageUrl") get() = getHelpPageUrl()

    val lottoUrl: String
        @JvmName("lottoUrl") get() = getLottoUrl()

    val paymentTypesUrl: String
        @JvmName("paymentTypesUrl") get() = getPaymentTypesUrl()

    val responsibleGamblingUrl: String
        @JvmName("responsibleGamblingUrl") get() = getResponsibleGamblingUrl()

    val virtualUrl: String
        @JvmName("virtualUrl") get() = getVirtualUrl()

    /**
     * The privacy address is reachable as getPrivacyUrl(), getPrivacyPolicyUrl(), privacyPolicyUrl
     * and privacyUrl. All four end at getPrivacyUrl, so changing the value means changing that
     * getter in the subclass.
     */
    fun getPrivacyPolicyUrl(): String = getPrivacyUrl()

    val privacyPolicyUrl: String
        @JvmName("privacyPolicyUrl") get() = getPrivacyPolicyUrl()

    val footerLinks: Map<String, String>?
        @JvmName("footerLinks") get() = getFooterLinks()

    val sportsBookPackage: String get() = getAppPackage()

    val tags: List<String>
        @JvmName("tags") get() = getTags()

    /**
     * Both this and tags call getTags(), so the two always hold the same list.
     */
    val temporaryBusinessPhases: List<String> get() = getTags()

    /**
     * Checks no condition itself. The block is handed unchanged to setOnDismissAction, and whether
     * it runs is up to that implementation.
     */
    fun runIfNotificationsPromptNeeded(block: () -> Unit) = setOnDismissAction(block)

    /**
     * As above, the block goes unchanged to setOnCloseAction.
     */
    fun runIfLimitReached(block: () -> Unit) = setOnCloseAction(block)

    /**
     * As above, the block goes unchanged to setOnDemoAction.
     */
    fun setOnLoadedAction(block: () -> Unit) = setOnDemoAction(block)

    val isHomePromotionEnabled: Boolean
        @JvmName("homePromotionEnabled") get() = isHomePromotionEnabled()

    val sortOrder: Int?
        @JvmName("sortOrder") get() = getSortOrder()

    val rgBackUrl: String?
        @JvmName("rgBackUrl") get() = getRgBackUrl()

    val lobbyUrls: ArrayList<UrlWrapper>?
        @JvmName("lobbyUrls") get() = getLobbyUrls()

    val chatSocketUrl: String
        @JvmName("chatSocketUrl") get() = getChatSocketUrl()

    val chatUrl: String
        @JvmName("chatUrl") get() = getChatUrl()

    fun isChatTurnedOn(): Boolean = isChatEnabled()

    val registrationUrl: String
        @JvmName("registrationUrl") get() = getRegistrationUrl()

    val forgotPasswordUrl: String
        @JvmName("forgotPasswordUrl") get() = getForgotPasswordUrl()

    val privacyUrl: String
        @JvmName("privacyUrl") get() = getPrivacyUrl()

    /**
     * A function rather than a property, so Kotlin and Java callers both write
     * lacksAccountOrMarket(); it returns isAccountOrMarketMissing().
     */
    fun lacksAccountOrMarket(): Boolean = isAccountOrMarketMissing()
}

/**
 * All three aliases name AppConfig itself, so they add no members and any AppConfig can be passed
 * where one is expected.
 */
typealias ConfigurationRepo = AppConfig
typealias ConfigurationRepository = AppConfig
typealias ConfigRepository = AppConfig
