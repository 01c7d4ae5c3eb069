/*
 * Loads and publishes the home screen's data. At creation it requests the homepage rows,
 * promotions and carousel in parallel on the IO dispatcher and posts each result to its own
 * LiveData. Homepage rows pass through checkFavoriteStatus, which rebuilds game rows from the
 * games repository and may add a promotions row at a configured position. favoriteStatusChanged
 * reruns that step on the last posted rows, gated by totalGamesCount. Game URLs and player
 * statistics are fetched on demand, and shouldRateApp combines config and preference checks.
 */
package home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.ClientService
import app.client.RestService
import app.config.AppConfig
import app.config3.CarouselItem
import app.data.ClientEntity
import app.data.Game
import app.extensions.SingleUse
import app.extensions.handleResult
import app.extensions.postOrSetValue
import app.games.repo.GamesRepository
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import carousel.CarouselRepository
import com.google.gson.Gson
import com.google.gson.JsonElement
import fortuna.vegas.android.data.model.retrofit.response.ErrorUrlsResponse
import fortuna.vegas.android.data.model.retrofit.response.HomeControlItem as HomePageItem
import fortuna.vegas.android.data.model.retrofit.response.PlayerStatisticsResponse
import fortuna.vegas.android.data.model.retrofit.response.PromotionItem
import fortuna.vegas.android.data.model.retrofit.response.toDepositInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import promotions.PromotionRepository
import session.ChatSession
import ui.menu.MenuProvider

class HomeViewModel(
    clientManager: ChatSession,
    private val restService: RestService,
    private val gamesRepository: GamesRepository,
    private val clientService: ClientService,
    private val marketConfig: MenuProvider,
    private val dataPersistence: UserDataPrefs,
    private val configurationRepository: AppConfig,
    private val promotionRepository: PromotionRepository,
    private val carouselRepository: CarouselRepository
) : ViewModel() {

    val homePageItems = MutableLiveData<List<HomePageItem>>()
    val carouselItems = MutableLiveData<SingleUse<List<CarouselItem>>>()
    val promotionItems = MutableLiveData<SingleUse<List<PromotionItem>>>()
    val errorMessage = MutableLiveData<String>()
    val clientPlayerInfo = clientManager.observeState()
    val gamesLiveData = gamesRepository.observeAllGames()
    /**
     * Size of the game list at the last favoriteStatusChanged run that went through. It starts at
     * 0, so the first call goes ahead unless the list is empty.
     */
    private var totalGamesCount = 0
    val playerStatisticsState = MutableLiveData<ClientEntity>()
    val urlState = MutableLiveData<SingleUse<String>>()

    init{
        // The promotion and carousel calls each launch their own coroutine and return its Job at
        // once, so awaiting them waits only for the launch. Only the homepage call suspends until
        // its request is handled.
        viewModelScope.launch(Dispatchers.IO) {
            val deferredHomePageItems = async { getHomepageItems() }
            val deferredPromotionItems = async { getHomepagePromotionItems() }
            val deferredCarouselItems = async { getHomepageCarouselItems() }

            deferredHomePageItems.await()
            deferredPromotionItems.await()
            deferredCarouselItems.await()
        }
    }

    private fun hasEnoughLogins(): Boolean {
        // With no Google Play rules the threshold is -1, so any login count, even zero, passes.
        val rateAppAfterLogins = configurationRepository.googlePlayRules?.rateAppAfterLogins ?: -1
        // Example: with rateAppAfterLogins 3 and two stored logins, 2 >= 3 is false. A null login
        // list counts as 0.
        return (dataPersistence.logins?.size ?: 0) >= rateAppAfterLogins
    }

    /**
     * All five checks must pass. A stored googlePlayBannerDate later than the current time keeps
     * this false.
     */
    fun shouldRateApp() : Boolean =
        (marketConfig.isFaceIdEnabled()
                && configurationRepository.googlePlayRules?.rateApp == true
                && dataPersistence.isLoggedPrefs
                && dataPersistence.googlePlayBannerDate < System.currentTimeMillis()
                && hasEnoughLogins()
                )

    fun getUrl(urlType: String) = viewModelScope.launch(Dispatchers.IO) {
        clientService.getGameUrl(urlType).handleResult(
            { payload ->
                payload.urls?.url?.let {
                    urlState.postValue(SingleUse(it))
                }
            }
        )
    }

    private fun gamesToJson(games: List<Game>): JsonElement = Gson().toJsonTree(games)

    fun favoriteStatusChanged() = viewModelScope.launch(Dispatchers.IO) {
        // When the game count matches the last run, the rows are not rebuilt. So a change that
        // leaves the number of games the same is skipped.
        if(gamesLiveData.value?.size == totalGamesCount) return@launch
        totalGamesCount = gamesLiveData.value?.size ?: 0
        // With no rows loaded yet, an empty list goes in, and checkFavoriteStatus posts an empty
        // list.
        val homePageControlItems = homePageItems.value ?: ArrayList()
        checkFavoriteStatus(homePageControlItems)
    }

    private suspend fun checkFavoriteStatus(items: List<HomePageItem>) {
        // Game rows get their content rebuilt from the current games of their category
        val itemsWithUpdatedGames = items.map { item ->
            item.takeIf { it.getAdapterViewType() == 1 }?.let {
                val gameItems = it.convertToGameItems()
                val gameIds = gameItems.map { it.id }
                val newGames = gamesRepository.getGamesInCategory(gameIds, it.categoryId.orEmpty())
                // The stored content is compared with the JSON tree of the fetched games. An
                // unchanged row keeps its original object. A changed row is replaced by a new item
                // carrying only controlType, name, categoryId and content.
                if (it.content != gamesToJson(newGames)) {
                    HomePageItem().apply {
                        controlType = it.controlType
                        name = it.name
                        categoryId = it.categoryId
                        content = gamesToJson(newGames)
                    }
                } else
                    it
            } ?: item
        }
        // The promotions row is added only when there are rows and home promotions are enabled.
        if (itemsWithUpdatedGames.isNotEmpty() && configurationRepository.isHomePromotionEnabled) {
            // Insert a promotions row at the configured position unless one is already present
            configurationRepository.sortOrder?.toInt()?.takeIf { it != -1 }?.let {
                val promotionsHomeControl = HomePageItem().apply { controlType = "PROMOTIONS" }
                itemsWithUpdatedGames.find { it.controlType == "PROMOTIONS" } ?: itemsWithUpdatedGames.also { list ->
                    if(it <= list.size) (list as ArrayList<HomePageItem>).add(it, promotionsHomeControl)
                }
            }
        }
        homePageItems.postValue(itemsWithUpdatedGames)
    }

    private suspend fun getHomepageItems() {
        // Fetched rows go through checkFavoriteStatus before they are posted. A failure with a
        // message posts that message, and the third handler posts the translated network error
        // text.
        restService.getHomepage().handleResult({ items ->
            checkFavoriteStatus(items)
        }, { _, message -> errorMessage.postValue(message) }, {
            errorMessage.postValue(TranslationManager.getTranslation("login.network.error"))
        })
    }

    fun getHomepageCarouselItems() = viewModelScope.launch(Dispatchers.IO) {
        carouselRepository.getCarousels { list ->
            carouselItems.postOrSetValue(SingleUse(list))
        }
    }

    fun getHomepagePromotionItems() = viewModelScope.launch(Dispatchers.IO) {
        promotionRepository.fetchPromotions { promotions ->
             promotionItems.postOrSetValue(SingleUse(promotions))
        }
    }

    /**
     * The given player object is changed in place and then posted. On success its depositCount
     * comes from totalDepositCount, and in the last handler it is set to null. A null player is
     * posted as null.
     */
    fun getPlayerStatistics(player: ClientEntity?) = viewModelScope.launch(Dispatchers.IO){
        restService.getPlayerStatistics().handleResult({ payload ->
            player?.depositCount = payload.totalDepositCount.toDepositInfo()
            playerStatisticsState.postOrSetValue(player)
        },
            null,
            null,
            {
                player?.depositCount = null
                playerStatisticsState.postOrSetValue(player)
                    }
        )
    }
}
