/*
 * Launches games and manages favourite games, reporting progress through one shared LiveData of
 * UiState. A demo launch builds the URL straight from a template. Real play first checks the
 * stored login, logs into PAS again when the token differs, then fetches URLs for the game's url
 * type and substitutes the game code. Each of these steps ends by posting SUCCESS with the URL or
 * FAILURE. playGame looks the game up in the repository on a background scope and feeds it into
 * play. Favourite toggles call the client service and copy successful results into the games
 * repository.
 */
package app.game

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.client.ClientService
import app.client.PasService
import app.extensions.UiState
import app.extensions.handleResult
import app.extensions.postOrSetValue
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.PlayLoginResponse
import fortuna.vegas.android.data.model.retrofit.response.UrlListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GameHelperImpl(
    private val pasService: PasService,
    private val dataPersistence: UserDataPrefs,
    private val clientService: ClientService,
    private val gamesRepository: GamesRepository,
    private val context: Context,
) : GameHelper {
    /**
     * With a SupervisorJob, one failing coroutine launched by playGame does not cancel the others
     * on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Every flow posts into this single instance, which getState hands to observers.
     */
    private var state = MutableLiveData<UiState>()

    override fun launch(
        urlTemplate: String?,
        gameCode: String,
        gameId: String,
        gameName: String,
    ) {
        // The placeholder match ignores case, so a template "play?g=[GAMECODE]" with game code
        // "x1" becomes "play?g=x1". A null template gives null and ends in the error state.
        val gameUrl = urlTemplate.buildGameUrl(gameCode)
        if (gameUrl.isNullOrEmpty()) {
            showError()
        } else {
            // The url type is passed as an empty string because a demo launch never asks PAS for a
            // URL type.
            showLaunch(gameUrl, "", gameCode, gameId, gameName)
            AnalyticsTracker.logEvent("game_launch_demo")
        }
    }

    override fun playGame(gameId: String) {
        scope.launch {
            val game = gamesRepository.getGame(gameId)
            val gameUrlType = game?.urlType
            val gameCode = game?.gameCode

            // If the game is missing or lacks a url type or code, nothing is posted, so the state
            // keeps its previous value.
            if (game != null && gameUrlType != null && gameCode != null) {
                play(
                    gameUrlType,
                    gameCode,
                    game.id,
                    game.name ?: "",
                )
            }
        }
    }

    override suspend fun setFavoriteGame(
        gameId: String,
        isFavorite: Boolean,
    ) {
        // Guests get Idle instead of a server call.
        if (!dataPersistence.isLoggedPrefs) {
            state.postOrSetValue(UiState.Idle)
            return
        }
        // isFavorite is the game's current flag, so true means the user is unticking it.
        if (isFavorite) {
            removeFavoriteGame(gameId)
        } else {
            addFavoriteGame(gameId)
        }
    }

    override fun getState(): MutableLiveData<UiState> = state

    override fun resetState() {
        // DONE with an empty message is how observers are returned to a neutral state after
        // handling a result.
        state.postOrSetValue(UiState.DONE(""))
    }

    override suspend fun play(
        urlType: String,
        gameCode: String,
        gameId: String,
        gameName: String,
    ) {
        if (!dataPersistence.isLoggedPrefs) {
            state.postOrSetValue(UiState.Idle)
            return
        }
        // LOADING is posted before any network call so the UI can show progress.
        state.postOrSetValue(UiState.LOADING(""))
        val token = dataPersistence.loginToken
        // A new PAS login is needed only when the stored token changed
        if (pasService.isTokenDifferent(token)) {
            val login = pasService.login(dataPersistence.loggedInUserName.orEmpty(), token)
            login.handleResult(
                onSuccess = {
                    if (it?.errorText == null) {
                        // The token is saved and the cookie stored only after a login with no
                        // errorText, and only then does the flow go on to the URL fetch.
                        pasService.token = dataPersistence.loginToken
                        pasService.storeCookie()
                        getUrlTemplate(urlType, gameCode, gameId, gameName)
                    } else {
                        // A successful call that carries errorText still counts as a failed login.
                        logApiError(gameCode, urlType, "PAS LOGIN", it)
                        showError()
                    }
                },
                onError = {
                    logApiError(gameCode, urlType, "PAS LOGIN", null)
                    showError()
                },
            )
        } else {
            getUrlTemplate(urlType, gameCode, gameId, gameName)
        }
    }

    override suspend fun refreshFavoriteGames() {
        // There is no onError handler, so a failed fetch keeps the stored favourites.
        clientService.getFavorites().handleResult(
            onSuccess = {
                gamesRepository.setFavoriteGames(it?.filterNotNull())
            },
        )
    }

    /**
     * Failures are not reported through state, and the repository is updated only when the server
     * returns true.
     */
    suspend fun addFavoriteGame(gameId: String) {
        AnalyticsTracker.logEvent("tick_favourites")
        clientService.addFavorite(gameId).handleResult(
            onSuccess = {
                if (it) { gamesRepository.addFavourite(gameId) }
            },
        )
    }

    suspend fun getUrlTemplate(
        urlType: String,
        gameCode: String,
        gameId: String,
        gameName: String,
    ) {
        pasService.getUrl(urlType).handleResult(
            onSuccess = { res ->
                if (res.errorText == null) {
                    // Only the first entry of the URL list is used. An empty or null list leaves
                    // the value null.
                    val lunchUrl =
                        res.urls
                            .takeIf { it.orEmpty().isNotEmpty() }
                            ?.let {
                                // Any exception while building the URL yields null, so it goes
                                // down the same error path as a missing URL.
                                try {
                                    it[0].url.buildGameUrl(gameCode)
                                } catch (e: Exception) {
                                    null
                                }
                            }
                    // A response with no errorText but no usable URL is still logged and shown as
                    // a failure.
                    if (lunchUrl != null) {
                        showLaunch(lunchUrl, urlType, gameCode, gameId, gameName)
                    } else {
                        logApiError(gameCode, urlType, "GET URL TEMPLATE", res)
                        showError()
                    }
                } else {
                    logApiError(gameCode, urlType, "GET URL TEMPLATE", res)
                    showError()
                }
            },
            onError = {
                logApiError(gameCode, urlType, "GET URL TEMPLATE", null)
                showError()
            },
        )
    }

    fun showError() {
        state.postOrSetValue(
            UiState.FAILURE(""),
        )
    }

    fun showLaunch(
        url: String,
        urlType: String,
        gameCode: String,
        gameId: String,
        gameName: String,
    ) {
        // Besides the URL, SUCCESS carries the game identifiers so the observer can open and label
        // the game.
        state.postOrSetValue(
            UiState.SUCCESS(
                url,
                urlType,
                gameCode,
                gameId,
                gameName,
            ),
        )
    }

    suspend fun removeFavoriteGame(gameId: String) {
        AnalyticsTracker.logEvent("untick_favourites")
        // Comparing with true makes a null result count as a failure, leaving the repository
        // unchanged.
        clientService.removeFavorite(gameId).handleResult(
            onSuccess = {
                if (it == true) { gamesRepository.removeFavourite(gameId) }
            },
        )
    }

    // Substitutes the [gamecode] placeholder, ignoring case
    fun String?.buildGameUrl(urlType: String) =
        this?.replace("[gamecode]", urlType, true)

    private fun logApiError(
        gameCode: String,
        urlType: String,
        step: String,
        response: Any?,
    ) {
        // Only the two known response types can describe themselves. A null from an onError
        // branch, or any other value, is logged as "No API response".
        val errorMessage =
            when (response) {
                is PlayLoginResponse -> response.asText()
                is UrlListResponse -> response.asText()
                else -> "No API response"
            }
        // The step text, such as "PAS LOGIN" or "GET URL TEMPLATE", tells the crash report which
        // stage of the launch failed.
        CrashReporter.recordGameLaunchFailure(
            context = context,
            gameCode = gameCode,
            urlType = urlType,
            apiRequest = step,
            apiResponse = errorMessage,
        )
    }

    companion object
}
