package app.di

import account.AccountManager2
import android.content.ContentResolver
import app.chat.viewmodel.ChatLocalSource
import app.chat.viewmodel.ChatViewModel
import app.client.ClientService
import app.client.PasService
import app.client.RestService
import app.config.AppConfig
import app.game.GameHelper
import app.games.repo.GamesRepository
import app.net.auth.AuthorizationInterceptor
import app.net.auth.CookieJarImpl
import app.network.ApiInterceptor
import app.prefs.UserDataPrefs
import biometric.BiometricHelper
import client.ClientRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import session.ChatSession
import session.ClientManagerImpl

/**
 * The builders the network definitions (*Factory.kt) call, as NetworkModule2 holds them.
 */
internal object NetworkModule {

    fun createGson(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .create()

    fun createHttpCache(): Persister = Persister(AnnotationStrategy())

    fun createHttpClient(cookieJar: CookieJarImpl): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .addInterceptor(AuthorizationInterceptor())
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .addInterceptor(ApiInterceptor())
        .cookieJar(cookieJar)
        .build()

    /**
     * The old gateway (gm) or the new one (api, isGatewayUrlURL); the chat bases (isWalletUrl) are
     * the host roots, as the chat APIs carry the rest of the path.
     */
    fun createRetrofit(
        gson: Gson,
        httpCache: Persister,
        httpClient: OkHttpClient,
        enableXmlConverter: Boolean,
        isWalletUrl: Boolean,
        isGatewayUrlURL: Boolean
    ): Retrofit {
        val host = if (isGatewayUrlURL) "https://api.sportsbook.example/" else "https://gm.sportsbook.example/"
        val path = when {
            isWalletUrl -> ""
            isGatewayUrlURL -> "native/api/v4_19_0/"
            else -> "api/v4_16_0/"
        }
        return Retrofit.Builder()
            .baseUrl(host + path)
            .addConverterFactory(
                if (enableXmlConverter) SimpleXmlConverterFactory.create(httpCache) else GsonConverterFactory.create(gson)
            )
            .client(httpClient)
            .build()
    }

    fun createApiClient(accountManager: AccountManager2) = CookieJarImpl(accountManager)

    fun newChatClient(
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
