/*
 * Drives the splash screen's startup decision and reports it through one stream of UiEvent values.
 * checkVersion fetches version info first. It either posts NewVersionInfo or falls through to
 * initialization. initialization stores chat identifiers, runs four refreshes in parallel on the
 * IO dispatcher, then picks a path: proceed at once, run the geolocation chain, or check
 * maintenance. The geolocation chain tries the entries of IP_SERVICES in order and ends in
 * Restricted or checkMaintenance. All work runs in viewModelScope, so it stops when the ViewModel
 * is cleared.
 */
package splash

import android.content.ContentResolver
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ce.CategoryRepo
import app.chat.ChatRepositoryImpl
import app.client.GeoLocationService
import app.client.RestService
import app.config.AppConfig
import app.extensions.handleResult
import app.extensions.postOrSetValue
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui.menu.MenuProvider

class SplashViewModel(
    private val categoryRepository: CategoryRepo,
    private val configurationRepository: AppConfig,
    private val restService: RestService,
    private val geoLocationService: GeoLocationService,
    private val marketConfig: MenuProvider,
    private val chatRepositoryImpl: ChatRepositoryImpl,
    private val dataPersistence: UserDataPrefs,
    private val contentResolver: ContentResolver
) : ViewModel() {

    /**
     * ShowMaintenance carries true when the configuration reports maintenance, and false on the
     * startup failure paths below.
     */
    sealed class UiEvent {
        object Proceed : UiEvent()
        object Restricted : UiEvent()
        data class ShowMaintenance(val planned: Boolean) : UiEvent()
        data class Failure(val message: String?) : UiEvent()
        data class NewVersionInfo(val message: String, val isMandatory: Boolean, val url: String) : UiEvent()
    }

    /**
     * Mostly written from IO coroutines. Since LiveData keeps only its latest value, two events
     * posted before delivery can reach the observer as one.
     */
    val events = MutableLiveData<UiEvent>()

    private fun emitProceed() = events.postOrSetValue(UiEvent.Proceed)

    private fun isCountryAllowed(country: String): Boolean {
        // An empty allowed list makes every successful lookup end in Restricted.
        return country in configurationRepository.getAllowedCountryCodes()
    }

    // Each geolocation lookup falls back to the next service when it fails.
    private fun startGeoCalls() = viewModelScope.launch(Dispatchers.IO) {
        val result = geoLocationService.getGeoLocation(IP_SERVICES[0])
        result.handleResult(
            {
                // A successful lookup decides on its own: allowed countries go on to the
                // maintenance check, others get Restricted, and no further service is tried.
                if (isCountryAllowed(it.country)) {
                    checkMaintenance()
                } else events.postOrSetValue(UiEvent.Restricted)
            },
            onError = { secondGeoLocationCall() }
        )
    }

    private fun secondGeoLocationCall() = viewModelScope.launch(Dispatchers.IO) {
        val result = geoLocationService.getGeoLocation(IP_SERVICES[1])
        result.handleResult(
            {
                if (isCountryAllowed(it.country)) {
                    checkMaintenance()
                } else events.postOrSetValue(UiEvent.Restricted)
            },
            onError = { thirdGeoLocationCall() }
        )
    }

    /**
     * This is the last fallback. If this lookup also fails, the country check is skipped and
     * startup goes on to the maintenance check instead of being restricted.
     */
    private fun thirdGeoLocationCall() = viewModelScope.launch(Dispatchers.IO) {
        val result = geoLocationService.getGeoLocation(IP_SERVICES[2])
        result.handleResult(
            {
                // This service's result is read through countryCode rather than country.
                if (isCountryAllowed(it.countryCode.toString())) {
                    checkMaintenance()
                } else events.postOrSetValue(UiEvent.Restricted)
            },
            onError = { checkMaintenance() }
        )
    }

    private fun checkMaintenance() {
        if (configurationRepository.isUnderMaintenance()) {
            events.postValue(UiEvent.ShowMaintenance(true))
        } else emitProceed()
    }

    private fun String.isMandatoryVersion(): Boolean {
        // True when the given version is newer than the fixed string. For example, "1.6" is
        // compared part by part: 1 equals 1, then 5 is less than 6, so compareVersions returns -1.
        return "1.5.3".compareVersions(this) < 0
    }

    private fun String.isOptionalVersion(): Boolean {
        return "1.5.3".compareVersions(this) < 0
    }

    // Compares dot-separated versions part by part; missing or non-numeric parts count as 0.
    private fun String.compareVersions(other: String): Int {
        // Regex split keeps trailing empty pieces, so dropLastWhile is what turns "1.5." into [1,
        // 5]. The dot is escaped because a bare dot in a regex matches any character.
        val parts1 = split(Regex(REGEX_DOT)).dropLastWhile { it.isEmpty() }.toTypedArray()
        val parts2 = other.split(Regex(REGEX_DOT)).dropLastWhile { it.isEmpty() }.toTypedArray()

        // The shorter version is padded with zeros: "1.5" against "1.5.0" compares 0 with 0 at the
        // third place and returns 0.
        repeat(max(parts1.size, parts2.size)) { i ->
            val p1 = parts1.getOrNull(i).parseVersionPart()
            val p2 = parts2.getOrNull(i).parseVersionPart()

            when {
                p1 != p2 -> return if (p1 < p2) -1 else 1
            }
        }
        return 0
    }

    /**
     * Null (past the end), empty, non-numeric parts such as "3b", and values too large for Int all
     * become 0.
     */
    private fun String?.parseVersionPart(): Int =
        if (isNullOrEmpty()) 0
        else try {
            toInt()
        } catch (e: NumberFormatException) {
            0
        }

    fun initialization() {

        dataPersistence.apply {
            // A new random chat token is generated on every call, while the device id comes from
            // the platform's secure settings.
            setYellowAiAuthenticationToken(UUID.randomUUID().toString())
            setChatDeviceId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
            setShowYellowAiWelcomeMessage(true)
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Inside each async block, cancel targets that async job, so its await below throws
            // the CancellationException carrying the callback's message.
            val configurationRefresh = async {
                configurationRepository.refreshConfiguration { message ->
                    cancel(CancellationException(message))
                }
            }
            val categoryRefresh = async {
                categoryRepository.refresh { message ->
                    cancel(CancellationException(message))
                }
            }
            val chatConfiguration = async {
                chatRepositoryImpl.getChatConfiguration()
            }
            val translations = async {
                TranslationManager.refreshTranslations()
            }
            try {
                // Awaited in this order, so the first job that failed decides which exception is
                // handled. The when runs only after all four have completed.
                configurationRefresh.await()
                categoryRefresh.await()
                chatConfiguration.await()
                translations.await()

                when {
                    // Branch order matters: the testing flag bypasses geolocation and maintenance
                    // entirely. The face-id branch is reached only when general geolocation is
                    // off.
                    dataPersistence.getIsAutomatizedTesting() -> emitProceed()
                    configurationRepository.isGeoLocationEnabled -> startGeoCalls()
                    marketConfig.isFaceIdEnabled() &&
                            configurationRepository.googlePlayRules?.geoLocationEnabled == true -> {
                        startGeoCalls()
                    }
                    else -> checkMaintenance()
                }
            } catch (e: CancellationException) {
                // Cancellation does not end startup at once. The handler waits for the
                // availability callback, then retries the geolocation chain. If availability is
                // false, it posts Failure with the message, or ShowMaintenance(false) when there
                // is no message.
                configurationRepository.setOnAvailabilityChanged { isAvailable ->
                    when {
                        isAvailable -> startGeoCalls()
                        else -> {
                            events.postValue(e.message?.let { message ->
                                UiEvent.Failure(message)
                            } ?: UiEvent.ShowMaintenance(false))
                        }
                    }
                    // Ends the launched coroutine after the availability callback has handled the
                    // outcome.
                    cancel()
                }
            } catch (e: Exception) {
                // Any other exception rethrown by an await is shown as unplanned maintenance.
                events.postValue(UiEvent.ShowMaintenance(false))
                cancel()
            }
        }
    }

    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        val result = restService.getVersionInfo()
        result.handleResult(
            {
                when {
                    // The mandatory check comes first, so a newer mandatory version always wins.
                    // Only the else and onError paths continue to initialization, so nothing
                    // further starts after a NewVersionInfo event unless initialization is called
                    // again.
                    it.lastMandatoryVersion.isMandatoryVersion() -> {
                        events.postValue(UiEvent.NewVersionInfo(
                            message = it.description,
                            isMandatory = true,
                            url = it.url
                        ))
                    }
                    it.optional.not() && it.actualVersion.isOptionalVersion() -> {
                        events.postValue(UiEvent.NewVersionInfo(
                            message = it.description,
                            isMandatory = true,
                            url = it.url
                        ))
                    }
                    it.actualVersion.isOptionalVersion() -> {
                        events.postValue(UiEvent.NewVersionInfo(
                            message = it.description,
                            isMandatory = false,
                            url = it.url
                        ))
                    }
                    else -> initialization()
                }
            },
            onError = {
                initialization()
            }
        )
    }

    fun getGeoUrl(): String {
        return configurationRepository.geoUrl
    }

    companion object {
        private const val REGEX_DOT = "\\."
        /**
         * The three lookup methods index this list by position, so reordering it changes which
         * service each fallback step uses.
         */
        private val IP_SERVICES = listOf(
            "https://ipapi.co/json",
            "https://ipinfo.io/json",
            "http://ip-api.com/json"
        )
    }
}
