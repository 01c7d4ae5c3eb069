package home

/**
 * HomeActions under the names the rows of HomeAdapter call.
 */
class HomeListener(private val actions: HomeActions) {
    fun onCarouselItemClick(url: String) = actions.onBannerClick(url)

    fun loadCarousel() = actions.reloadCarousel()

    fun openGame2(urlType: String, gameCode: String, gameId: String, gameName: String) =
        actions.openGameUrl(urlType, gameCode, gameId, gameName)

    fun onFavoriteChanged2(gameId: String, isFavorite: Boolean) = actions.toggleFavorite(gameId, isFavorite)

    fun openGameDetails(gameId: String) = actions.openGame(gameId)

    /** The footer opens the licence page of the config's footer links. */
    fun onFooterClick(footer: Map<String, String>?) = actions.openFooterLink(footer?.get("licence"))

    fun onRateClick() = actions.rateApp()

    fun onRateDismissed() = actions.postponeRating()

    fun openCategory(id: String, title: String) = actions.openCategory(id, title)
}
