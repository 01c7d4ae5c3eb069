/*
 * Builds the networking and chat part of the dependency graph: invoke registers definition
 * lambdas, every one with the Single kind, and each lambda pulls its inputs from the scope only
 * when it is resolved. Shared Gson, httpCache and httpClient definitions feed five named un.t_2
 * instances that vary by converter and base URL. API classes pick one of these by name, services
 * combine two APIs, and the chat repository, local source and session sit on top. Context,
 * AppConfig, UserDataPrefs and other outside types must come from other modules loaded alongside.
 */
package app.di

import account.AccountManager2
import android.content.ContentResolver
import android.content.Context
import app.client.ChatApi
import app.client.ChatService
import app.client.ClientService
import app.client.ConfigurationApi
import app.client.ExtendedUserApi
import app.client.GeoLocationApi
import app.client.GeoLocationService
import app.client.JackpotService
import app.client.LegacyConfigurationApi
import app.client.NewChatApi
import app.client.PasService
import app.client.PlaytechApi
import app.client.RestService
import app.client.ThirdPartyApi
import app.client.UserApi
import app.net.auth.AuthorizationInterceptor
import app.net.auth.CookieJarImpl
import biometric.BiometricHelper
import app.chat.viewmodel.ChatLocalSource
import app.chat.viewmodel.ChatViewModel
import client.ClientRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config.AppConfig
import app.game.GameHelper
import app.games.repo.GamesRepository
import java.util.concurrent.TimeUnit
import app.network.ApiInterceptor
import app.prefs.UserDataPrefs
import app.chat.ChatRepositoryImpl
import session.ChatSession
import session.ClientManagerImpl

/**
 * Exposes registration as a one-argument function over the module, so it can be applied like a
 * module-building lambda; every definition lambda below takes (scope, parameters) and ignores the
 * parameters.
 */
internal object NetworkModule2 : Function1<pl.a_2, Unit> {

    /**
     * Passed into every createRetrofit call but used only for the non-XML converters, so any
     * naming rule set in buildGson applies to all JSON instances.
     */
    private val gsonFactory: (tl.a_2, ql.a_2) -> Gson = { _, _ ->
        buildGson()
    }

    /**
     * Needs nothing from the scope; createRetrofit receives it in every call but uses it only on
     * the XML branch, as the input to the converter.
     */
    private val httpCacheDefinition: (tl.a_2, ql.a_2) -> hm.w2_2 = { _, _ ->
        createHttpCache()
    }

    /**
     * Resolves CookieJarImpl, which is registered further down; this works because the lambda runs
     * at lookup time, not when invoke adds it, so registration order need not follow dependency
     * order.
     */
    private val httpClientBuilderDefinition: (tl.a_2, ql.a_2) -> ki.z_2 = { scope, _ ->
        val cookieJar: CookieJarImpl = scope.e(CookieJarImpl::class, null, null)
        createHttpClient(cookieJar)
    }

    /**
     * Both flags are false and the converter is JSON, so createRetrofit falls to its else base
     * URL; UserApi, ConfigurationApi, GeoLocationApi, PlaytechApi and ThirdPartyApi ask for it
     * under "Retrofit".
     */
    private val retrofitDefinition: (tl.a_2, ql.a_2) -> un.t_2 = { scope, _ ->
        val gson: Gson = scope.e(Gson::class, null, null)
        val httpCache: hm.w2_2 = scope.e(hm.w2_2::class, null, null)
        val httpClient: ki.z_2 = scope.e(ki.z_2::class, null, null)
        createRetrofit(gson, httpCache, httpClient, useXml = false, isChat = false, isNewGateway = false)
    }

    /**
     * The one definition with useXml = true, so its converter is built from httpCache instead of
     * gson; LegacyConfigurationApi consumes it.
     */
    private val xmlRetrofitDefinition: (tl.a_2, ql.a_2) -> un.t_2 = { scope, _ ->
        val gson: Gson = scope.e(Gson::class, null, null)
        val httpCache: hm.w2_2 = scope.e(hm.w2_2::class, null, null)
        val httpClient: ki.z_2 = scope.e(ki.z_2::class, null, null)
        createRetrofit(gson, httpCache, httpClient, useXml = true, isChat = false, isNewGateway = false)
    }

    /**
     * isChat = true selects the chat host root with no versioned path; ChatApi resolves it by the
     * "ChatRetrofit" name.
     */
    private val chatRetrofitDefinition: (tl.a_2, ql.a_2) -> un.t_2 = { scope, _ ->
        val gson: Gson = scope.e(Gson::class, null, null)
        val httpCache: hm.w2_2 = scope.e(hm.w2_2::class, null, null)
        val httpClient: ki.z_2 = scope.e(ki.z_2::class, null, null)
        createRetrofit(gson, httpCache, httpClient, useXml = false, isChat = true, isNewGateway = false)
    }

    /**
     * NewChatApi resolves this under "NewGatewayChatRetrofit"; isNewGateway = true routes it to
     * the native base path.
     */
    private val newGatewayChatRetrofitDefinition: (tl.a_2, ql.a_2) -> un.t_2 = { scope, _ ->
        val gson: Gson = scope.e(Gson::class, null, null)
        val httpCache: hm.w2_2 = scope.e(hm.w2_2::class, null, null)
        val httpClient: ki.z_2 = scope.e(ki.z_2::class, null, null)
        createRetrofit(gson, httpCache, httpClient, useXml = false, isChat = false, isNewGateway = true)
    }

    /**
     * isNewGateway = true with isChat = false picks the native path; ExtendedUserApi consumes it
     * under "NewGatewayRetrofit".
     */
    private val newGatewayRetrofitDefinition: (tl.a_2, ql.a_2) -> un.t_2 = { scope, _ ->
        val gson: Gson = scope.e(Gson::class, null, null)
        val httpCache: hm.w2_2 = scope.e(hm.w2_2::class, null, null)
        val httpClient: ki.z_2 = scope.e(ki.z_2::class, null, null)
        createRetrofit(gson, httpCache, httpClient, useXml = false, isChat = false, isNewGateway = true)
    }

    /**
     * The qualifier string must match a name registered in invoke exactly; a typo or unregistered
     * name makes this lookup fail when UserApi is first requested.
     */
    private val userApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        UserApi(scope.e(un.t_2::class, rl.b_2.a("Retrofit"), null))
    }

    private val extendedUserApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ExtendedUserApi(scope.e(un.t_2::class, rl.b_2.a("NewGatewayRetrofit"), null))
    }

    private val configurationApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ConfigurationApi(scope.e(un.t_2::class, rl.b_2.a("Retrofit"), null))
    }

    private val legacyConfigurationApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        LegacyConfigurationApi(scope.e(un.t_2::class, rl.b_2.a("XmlRetrofit"), null))
    }

    private val geoLocationApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        GeoLocationApi(scope.e(un.t_2::class, rl.b_2.a("Retrofit"), null))
    }

    private val playtechApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        PlaytechApi(scope.e(un.t_2::class, rl.b_2.a("Retrofit"), null))
    }

    /**
     * Depends on PlaytechApi by class alone, so it inherits whichever un.t_2 instance
     * playtechApiDefinition picks.
     */
    private val jackpotServiceDefinition = { scope: tl.a_2, params: ql.a_2 ->
        JackpotService(scope.e(PlaytechApi::class, null, null))
    }

    private val chatApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ChatApi(scope.e(un.t_2::class, rl.b_2.a("ChatRetrofit"), null))
    }

    private val newChatApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        NewChatApi(scope.e(un.t_2::class, rl.b_2.a("NewGatewayChatRetrofit"), null))
    }

    /**
     * Combines APIs on two base URLs: UserApi on the default path through "Retrofit" and
     * ExtendedUserApi on the native path through "NewGatewayRetrofit".
     */
    private val clientServiceDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ClientService(
            scope.e(UserApi::class, null, null),
            scope.e(ExtendedUserApi::class, null, null)
        )
    }

    private val geoLocationServiceDefinition = { scope: tl.a_2, params: ql.a_2 ->
        GeoLocationService(scope.e(GeoLocationApi::class, null, null))
    }

    /**
     * Pairs a JSON-converted API with the XML-converted one, so RestService spans both converter
     * kinds.
     */
    private val restServiceDefinition = { scope: tl.a_2, params: ql.a_2 ->
        RestService(
            scope.e(ConfigurationApi::class, null, null),
            scope.e(LegacyConfigurationApi::class, null, null)
        )
    }

    private val thirdPartyApiDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ThirdPartyApi(scope.e(un.t_2::class, rl.b_2.a("Retrofit"), null))
    }

    /**
     * AccountManager2 is not registered in this module; another loaded module must provide it
     * before the httpClient definition first resolves, since that client is built with this cookie
     * jar.
     */
    private val cookieJarDefinition = { scope: tl.a_2, params: ql.a_2 ->
        buildCookieJar(scope.e(AccountManager2::class, null, null))
    }

    /**
     * Each block pairs an optional name from rl.b_2.a with a class, attaches one definition lambda
     * through n and the Single kind through o, then adds it with module.a; lookups match on class
     * plus name, so the five un.t_2 blocks differ only by their strings.
     */
    override fun invoke(module: pl.a_2) {
        ml.b_2(null, null, Gson::class).apply {
            n(gsonFactory)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, hm.w2_2::class).apply {
            n(httpCacheDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ki.z_2::class).apply {
            n(httpClientBuilderDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        // These names are the keys that separate instances of the same un.t_2 class; the API
        // definitions above repeat them, so renaming one side alone breaks that resolution.
        ml.b_2(rl.b_2.a("Retrofit"), null, un.t_2::class).apply {
            n(retrofitDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(rl.b_2.a("XmlRetrofit"), null, un.t_2::class).apply {
            n(xmlRetrofitDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(rl.b_2.a("ChatRetrofit"), null, un.t_2::class).apply {
            n(chatRetrofitDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(rl.b_2.a("NewGatewayChatRetrofit"), null, un.t_2::class).apply {
            n(newGatewayChatRetrofitDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(rl.b_2.a("NewGatewayRetrofit"), null, un.t_2::class).apply {
            n(newGatewayRetrofitDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, UserApi::class).apply {
            n(userApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ExtendedUserApi::class).apply {
            n(extendedUserApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ConfigurationApi::class).apply {
            n(configurationApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, LegacyConfigurationApi::class).apply {
            n(legacyConfigurationApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, GeoLocationApi::class).apply {
            n(geoLocationApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, PlaytechApi::class).apply {
            n(playtechApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, JackpotService::class).apply {
            n(jackpotServiceDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ChatApi::class).apply {
            n(chatApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, NewChatApi::class).apply {
            n(newChatApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ClientService::class).apply {
            n(clientServiceDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, GeoLocationService::class).apply {
            n(geoLocationServiceDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, RestService::class).apply {
            n(restServiceDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ThirdPartyApi::class).apply {
            n(thirdPartyApiDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, CookieJarImpl::class).apply {
            n(cookieJarDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        // Registered under ChatSession, not ClientManagerImpl, because buildChatSession declares
        // ChatSession as its return type; a request for the concrete class will not match this
        // entry.
        ml.b_2(null, null, ChatSession::class).apply {
            n(contentStoreFactory)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, PasService::class).apply {
            n(preferenceStoreFactory)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        // Taken from the resolved Context, so ChatLocalSource, ChatRepositoryImpl and the chat
        // session all share that Context's resolver.
        ml.b_2(null, null, ContentResolver::class).apply {
            n(contentResolverFactory)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ChatLocalSource::class).apply {
            n(chatLocalDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        ml.b_2(null, null, ChatService::class).apply {
            n(chatRemoteDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }

        // Registered under the concrete ChatRepositoryImpl class, so consumers must request that
        // class rather than any supertype.
        ml.b_2(null, null, ChatRepositoryImpl::class).apply {
            n(chatRepositoryDefinition)
            o(ml.d_2.Single)
        }.also { module.a(it, ml.e_2(false, false)) }
    }

    private fun createHttpCache(): hm.w2_2 {
        return hm.w2_2(gm.a_2())
    }

    /**
     * Every un.t_2 instance receives the client built here through the httpClient definition, so
     * the interceptors and cookie jar added below apply to all five base URLs.
     */
    private fun createHttpClient(cookieJar: CookieJarImpl): ki.z_2 {
        // Request and response lines only; headers and bodies carry credentials and cookies
        val loggingInterceptor = yi.a_2().apply {
            c(yi.a_2.a_3.BASIC)
        }
        return ki.z_2.a_2().apply {
            d(20L, TimeUnit.SECONDS)
                .J(20L, TimeUnit.SECONDS)
                .a(AuthorizationInterceptor())
                .a(loggingInterceptor)
                .a(ApiInterceptor())
                .e(cookieJar)
        }.b()
    }

    /**
     * Builds one un.t_2 from the shared parts, with the three flags choosing its converter and
     * base URL; for example, xmlRetrofitDefinition passes (true, false, false), which gives the
     * httpCache-based converter and the else base URL.
     */
    private fun createRetrofit(
        gson: Gson,
        httpCache: hm.w2_2,
        httpClient: ki.z_2,
        useXml: Boolean,
        isChat: Boolean,
        isNewGateway: Boolean,
    ): un.t_2 {
        // useXml alone decides the converter; isChat and isNewGateway never affect it.
        val converterFactory = if (useXml) {
            wn.a_2.f(httpCache)
        } else {
            vn.a_2.g(gson)
        }
        return un.t_2.b_2().apply {
            // The chat flag takes precedence over the new gateway flag
            b(
                when {
                    isChat -> "https://gm.sportsbook.example/"
                    // Reached only when isChat is false; with both flags false the else branch
                    // gives the default versioned path that "Retrofit" and "XmlRetrofit" share.
                    isNewGateway -> "https://api.sportsbook.example/native/api/v4_19_0/"
                    else -> "https://gm.sportsbook.example/api/v4_16_0/"
                }
            )
            a(converterFactory)
        }.f(httpClient).d()
    }

    /**
     * Though declared after invoke, this lambda and those below are initialized with the object,
     * before any invoke call can run, so invoke never sees them unset; resolving twelve inputs,
     * not all of them registered here (BiometricHelper comes from FingerprintModule), it builds
     * any missing ones, such as ChatLocalSource, on the first ChatSession lookup.
     */
    private val contentStoreFactory = { scope: tl.a_2, params: ql.a_2 ->
        buildChatSession(
            scope.e(RestService::class, null, null),
            scope.e(ClientService::class, null, null),
            scope.e(ClientRepository::class, null, null),
            scope.e(UserDataPrefs::class, null, null),
            scope.e(GamesRepository::class, null, null),
            scope.e(PasService::class, null, null),
            scope.e(GameHelper::class, null, null),
            scope.e(BiometricHelper::class, null, null),
            scope.e(ChatLocalSource::class, null, null),
            scope.e(ContentResolver::class, null, null),
            scope.e(ChatViewModel::class, null, null),
            scope.e(AppConfig::class, null, null)
        )
    }

    private val contentResolverFactory = { scope: tl.a_2, params: ql.a_2 ->
        scope.e<Context>(Context::class, null, null).contentResolver
    }

    private val preferenceStoreFactory = { scope: tl.a_2, params: ql.a_2 ->
        PasService(
            scope.e(Context::class, null, null)
        )
    }

    /**
     * Needs the ContentResolver entry plus UserDataPrefs and AppConfig, neither of which this
     * module registers.
     */
    private val chatLocalDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ChatLocalSource(
            scope.e(ContentResolver::class, null, null),
            scope.e(UserDataPrefs::class, null, null),
            scope.e(AppConfig::class, null, null)
        )
    }

    private val chatRemoteDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ChatService(
            scope.e(ChatApi::class, null, null),
            scope.e(NewChatApi::class, null, null),
            scope.e(AppConfig::class, null, null)
        )
    }

    /**
     * Reuses ClientService, so building the repository also pulls in UserApi, ExtendedUserApi and
     * their two un.t_2 instances.
     */
    private val chatRepositoryDefinition = { scope: tl.a_2, params: ql.a_2 ->
        ChatRepositoryImpl(
            scope.e(ChatService::class, null, null),
            scope.e(AppConfig::class, null, null),
            scope.e(UserDataPrefs::class, null, null),
            scope.e(ContentResolver::class, null, null),
            scope.e(ClientService::class, null, null)
        )
    }

    private fun buildCookieJar(accountManager: AccountManager2) = CookieJarImpl(accountManager)

    /**
     * IDENTITY keeps JSON keys identical to the Kotlin field names, so renaming a property changes
     * the key it reads and writes.
     */
    private fun buildGson(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .create()

    private fun buildChatSession(
        restService: RestService,
        clientService: ClientService,
        clientRepository: ClientRepository,
        userDataPrefs: UserDataPrefs,
        gamesRepository: GamesRepository,
        pasService: PasService,
        gameHelper: GameHelper,
        biometricHelper: BiometricHelper,
        chatLocalSource: ChatLocalSource,
        contentResolver: ContentResolver,
        chatViewModel: ChatViewModel,
        appConfig: AppConfig
    ): ChatSession = ClientManagerImpl(
        restService,
        clientService,
        clientRepository,
        userDataPrefs,
        gamesRepository,
        pasService,
        gameHelper,
        biometricHelper,
        chatLocalSource,
        contentResolver,
        chatViewModel,
        appConfig
    )
}
