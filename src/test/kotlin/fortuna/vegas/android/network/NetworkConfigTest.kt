package fortuna.vegas.android.network

import android.os.Looper
import app.client.ClientService
import app.config.AppConfig
import app.result.ApiResult
import app.translations.TranslationManager
import com.google.gson.JsonPrimitive
import fortuna.vegas.android.OnBackend
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The network clients and the configuration against the backend stand-in: the configuration the
 * splash screen loads lands in the values the screens read, translations refreshed from it are
 * looked up, and a refused call and an unreachable backend reach the caller as the matching ApiResult.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkConfigTest : OnBackend() {

    @Test
    fun configurationLoadedAsTheSplashDoesIsWhatTheScreensRead() {
        val config = koin.get<AppConfig>()
        var failure: String? = null
        runBlocking { config.refreshConfiguration { failure = it ?: "http error" } }
        assertNull(failure)

        val seed = backend.state.config
        fun section(name: String) = seed[name].asJsonObject
        // splash: country check, maintenance
        assertEquals(section("geoLocation")["enabled"].asString == "true", config.isGeoLocationEnabled)
        assertEquals(section("maintenance")["show"].asString == "true", config.isUnderMaintenance())
        // home page and account menu
        assertEquals(section("homePage")["promotionPosition"].asInt, config.sortOrder)
        assertEquals(section("account")["menu"].asJsonArray.map { it.asJsonObject["name"].asString }, config.accountMenu?.map { it.name })
        // jackpot tickers
        val tickers = section("jackpotTickers")
        assertEquals(tickers["thirdPartyStepValues"].asJsonObject["egt"].asDouble, config.getRateFor("egt"), 0.0)
    }

    @Test
    fun aCallTheBackendRefusesIsAnHttpErrorWithItsCode() {
        // the account overview without a session
        val result = runBlocking { koin.get<ClientService>().clientOverview() }
        assertTrue(result.toString(), result is ApiResult.HttpError)
        assertEquals(401, (result as ApiResult.HttpError).code)
    }

    @Test
    fun anUnreachableBackendIsANetworkError() {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("vegas.backend", "http://127.0.0.1:$closedPort")

        assertSame(ApiResult.NetworkError, runBlocking { koin.get<ClientService>().clientOverview() })
        // the splash screen's configuration load hands on the connection message
        awaitTranslations()
        val message = TranslationManager.getTranslation("main.connection.unavailable")
        assertTrue(message.isNotEmpty())
        var failure: String? = null
        runBlocking { koin.get<AppConfig>().refreshConfiguration { failure = it } }
        assertEquals(message, failure)
    }

    @Test
    fun translationsRefreshedFromTheBackendReplaceTheSeededOnes() {
        awaitTranslations()
        backend.state.translations["texts"].asJsonObject["account.account"].asJsonArray[0] = JsonPrimitive("Hráčsky účet")
        runBlocking { TranslationManager.refreshTranslations() }
        assertEquals("Hráčsky účet", TranslationManager.getTranslation("account.account"))
    }

    private fun awaitTranslations() {
        val deadline = System.currentTimeMillis() + 15_000
        while (TranslationManager.initialized.value != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
