package app.di

import analytics.AnalyticsTracker
import app.account.AccountViewModel
import app.chat.ChatRepositoryImpl
import app.chat.viewmodel.ChatLocalSource
import app.client.ChatService
import app.games.CategoryViewModel
import app.games2.GameDetailsViewModel
import fortuna.vegas.android.presentation.main.MainViewModel
import gdpr.GdprViewModel
import home.HomeViewModel
import login.LoginViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.simpleframework.xml.core.Persister
import repository.MenuRepository
import search.SearchViewModel
import splash.SplashViewModel

/**
 * The modules Vegas loads. Each type is defined once across them: the pieces AppModule,
 * ServiceModule, CoreModule, ChatModule, FingerprintModule, ApiModule and the *Factory.kt
 * definitions, plus the AppModules.kt vals.
 */
fun getDatabaseModule(): Module = databaseModule

/** UserDataPrefs and LogPrefs. */
fun getStorageModule(): Module = networkModule

fun getDataModule(): Module = dataDefinitions

fun getNetworkModule(): Module = networkDefinitions

fun getSessionModule(): Module = sessionDefinitions

fun getAccountModule(): Module = accountDefinitions

fun getPaymentModule(): Module = paymentDefinitions

fun getCacheModule(): Module = cacheDefinitions

fun getWalletModule(): Module = walletDefinitions

fun getSyncModule(): Module = viewModelDefinitions

fun getReportModule(): Module = reportModule

/** AppModule's repositories and the account menu AuthorizedViewModel reads. */
private val dataDefinitions = module {
    AppModule(this)
    single { MenuRepository(get()) }
}

private val paymentDefinitions = module(moduleDeclaration = ApiModule)

private val cacheDefinitions = module(moduleDeclaration = CoreModule)

private val walletDefinitions = module(moduleDeclaration = ServiceModule)

private val accountDefinitions = module {
    includes(accountModule)
    FingerprintModule(this)
}

/**
 * Gson, the XML serializer, the one OkHttp client, the five named Retrofits, their APIs and the
 * services over them.
 */
private val networkDefinitions = module {
    single(definition = GsonFactory)
    single<Persister> { NetworkModule.createHttpCache() }
    single<OkHttpClient> { NetworkModule.createHttpClient(get()) }
    single(named("Retrofit")) {
        NetworkModule.createRetrofit(get(), get(), get(), enableXmlConverter = false, isWalletUrl = false, isGatewayUrlURL = false)
    }
    single(named("XmlRetrofit")) {
        NetworkModule.createRetrofit(get(), get(), get(), enableXmlConverter = true, isWalletUrl = false, isGatewayUrlURL = false)
    }
    single(named("ChatRetrofit")) {
        NetworkModule.createRetrofit(get(), get(), get(), enableXmlConverter = false, isWalletUrl = true, isGatewayUrlURL = false)
    }
    single(named("NewGatewayChatRetrofit")) {
        NetworkModule.createRetrofit(get(), get(), get(), enableXmlConverter = false, isWalletUrl = true, isGatewayUrlURL = true)
    }
    single(named("NewGatewayRetrofit"), definition = RetrofitBuilderFactory)
    single(definition = RetrofitApiFactory)
    single(definition = NewGatewayWalletApiFactory)
    single(definition = RetrofitWalletApiFactory)
    single(definition = NewGatewayApiFactory)
    single(definition = RetrofitSessionApiFactory)
    single(definition = XmlRetrofitApiFactory)
    single(definition = RetrofitUserApiFactory)
    single(definition = ChatRetrofitApiFactory)
    single(definition = NewGatewayChatApiFactory)
    single(definition = ChatRepositoryFactory)
    single(definition = XmlConverterFactory)
    single(definition = ChatServiceFactory)
    single(definition = SessionServiceFactory)
    single(definition = PreferenceStoreFactory)
    single(definition = DeviceIdFactory)
}

/**
 * The session (ChatSession), the chat configuration and client, and the Yellow.ai bot.
 */
private val sessionDefinitions = module {
    single(definition = ContentStoreFactory)
    single(definition = ContentResolverFactory)
    single { ChatLocalSource(get(), get(), get()) }
    single { ChatService(get(), get(), get()) }
    single { ChatRepositoryImpl(get(), get(), get(), get(), get()) }
    ChatModule(this)
}

/**
 * The view models the screens ask for. Those asked both through a view-model owner and by a plain
 * inject (LanguageViewModel, MainViewModel, SearchViewModel) or held by the session (ChatViewModel)
 * are singles, so every asker shares one instance.
 */
private val viewModelDefinitions = module {
    viewModel { AccountViewModel(get(), get(), get()) }
    single(definition = LanguageViewModelFactory)
    viewModel { GameDetailsViewModel(get()) }
    viewModel<AnalyticsTracker>(definition = AnalyticsTrackerFactory)
    viewModel(definition = ChangePasswordViewModelFactory)
    viewModel(definition = ContactFormViewModelFactory)
    viewModel(definition = JackpotViewModelFactory)
    viewModel { CategoryViewModel(get()) }
    viewModel { SplashViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel(definition = WebViewViewModelFactory)
    viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { LoginViewModel(get(), get(), get(), get(), get()) }
    single { MainViewModel(get(), get(), get(), get(), get(), get(), get()) }
    single { SearchViewModel(get(), get()) }
    viewModel(definition = FavouritesViewModelFactory)
    viewModel { GdprViewModel(get()) }
    single(definition = ChatViewModelFactory)
}
