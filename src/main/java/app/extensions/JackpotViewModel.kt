/*
 * Keeps live jackpot tickers for casino game tiles. It fetches third-party and Playtech jackpot
 * values and wraps each in a LiveData that a coroutine keeps incrementing. Screens then look a
 * ticker up by game. Third-party values are fetched once per startThirdPartyTickers call. Playtech
 * values are fetched at once, then on a Timer whose period was saved in UserDataPrefs from an
 * earlier response. Both paths go through tickerFor, which reuses the LiveData already holding a
 * code.
 */
package app.extensions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.JackpotService
import app.config.AppConfig
import app.config3.JackpotTicker
import app.data.Game
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.CasinoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer
import java.util.TimerTask

class JackpotViewModel(
    private val jackpotService: JackpotService,
    private val configurationRepository: AppConfig,
    private val gamesRepository: GamesRepository,
    private val dataPersistence: UserDataPrefs,
) : ViewModel() {

    /**
     * Both arrays are replaced whole on each successful response, and findTickerForGame reads
     * whichever array is current.
     */
    private var thirdPartyTickers = arrayOf<MutableLiveData<JackpotTicker>>()
    private var playtechTickers = arrayOf<MutableLiveData<JackpotTicker>>()
    private var refreshTimer: Timer? = null

    fun startRefreshTimer() {
        // Playtech polling runs only when isPlaytechTickersActivated is set. It fetches once at once,
        // then repeats.
        if (configurationRepository.isPlaytechTickersActivated) {
            // The period is read before this round's fetch, so it is the value saved from an
            // earlier response.
            val timerPeriod = dataPersistence.jackpotUpdatePeriod
            launchPlaytechTicker()
            // Cancelling first keeps a second call from leaving two timers polling.
            refreshTimer?.cancel()
            refreshTimer = Timer()
            refreshTimer?.schedule(object : TimerTask() {
                override fun run() {
                    launchPlaytechTicker()
                }
            }, timerPeriod, timerPeriod)
        }
    }

    fun startThirdPartyTickers() {
        if (configurationRepository.isThirdPartyTickersActivated) {
            launchThirdPartyTickers()
        }
    }

    private fun launchThirdPartyTickers(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Without a configured URL the coroutine ends and the current tickers stay as they
            // are.
            val url = configurationRepository.thirdPartyTickerUrl ?: return@launch
            jackpotService.getThirdPartyTickers(url).handleResult(onSuccess = {
                thirdPartyTickers = it.map { tickerResponse ->
                    var jpRate = configurationRepository.getRateFor(tickerResponse.provider)
                    // Each ticker's increment interval comes from thirdPartyTickerStepSpeedMilli.
                    tickerFor(thirdPartyTickers, tickerResponse.toLocalTicker(jpRate), configurationRepository.thirdPartyTickerStepSpeedMilli)
                }.toTypedArray()
            })
        }
    }

    private fun launchPlaytechTicker(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val tickerUrl = configurationRepository.playtechTickerUrl ?: return@launch
            // Only games with a jackpot code count, each code once, and response entries for other
            // games are dropped below.
            val gameCodes = gamesRepository.getAllGames().map { it.jackpotCode }.filterNotNull().distinct()
            jackpotService.getPlaytechTickers(tickerUrl.replace("\u00a4cy", "&currency"))
                .enqueue(object : Callback<CasinoRequest> {
                    override fun onFailure(call: Call<CasinoRequest>, t: Throwable) {}
                    override fun onResponse(call: Call<CasinoRequest>, response: Response<CasinoRequest>) {
                        // execInterval is in seconds, so 30 becomes 30000 ms, and a missing body
                        // gives 600 × 1000 = 600000 ms. The running Timer keeps its period, and
                        // the new value is used on the next startRefreshTimer.
                        dataPersistence.jackpotUpdatePeriod = (response.body()?.execInterval ?: (10 * 60L)) * 1000
                        playtechTickers = response.body()?.gameData?.filter {
                            it.game in gameCodes
                        }?.map {
                            // Here the increment interval is playtechTickerStepSpeedMilli.
                            tickerFor(playtechTickers, it.toLocalTicker(), configurationRepository.playtechTickerStepSpeedMilli)
                        }?.toTypedArray() ?: arrayOf()
                    }
                })
        }
    }

    private fun launchTicker(tickerLiveData: MutableLiveData<JackpotTicker>, speed: Long): Job {
        // Runs on viewModelScope's default dispatcher, calling incrementAmount every speed
        // milliseconds until the scope is cancelled.
        return viewModelScope.launch {
            while (isActive) {
                tickerLiveData.incrementAmount()
                delay(speed)
            }
        }
    }

    /**
     * A ticker already running for the code takes the fresh value, so its loop and the tiles
     * observing it go on; only a new code starts a loop.
     */
    private fun tickerFor(running: Array<MutableLiveData<JackpotTicker>>, fresh: JackpotTicker, speed: Long) =
        running.firstOrNull { it.value?.code == fresh.code }?.also { it.postOrSetValue(fresh) }
            ?: MutableLiveData(fresh).also { launchTicker(it, speed) }

    override fun onCleared() {
        // The Timer is not tied to viewModelScope, so it is cancelled here or it would keep
        // firing.
        refreshTimer?.cancel()
        super.onCleared()
    }

    fun findTickerForGame(game: Game): MutableLiveData<JackpotTicker>? {
        // Codes on both sides are normalised before comparing, and a third-party match wins over a
        // Playtech one.
        return thirdPartyTickers.firstOrNull { it.value?.code?.normalizeCode() == game.jackpotCode?.normalizeCode() }
            ?: playtechTickers.firstOrNull { it.value?.code?.normalizeCode() == game.jackpotCode?.normalizeCode() }
    }
}
