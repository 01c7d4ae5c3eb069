/*
 * Declares the callbacks for home screen actions, such as opening games, categories, links,
 * shortcuts and banners, favorites, app rating, and carousel reloads.
 */
package home

interface HomeActions {
    fun openGame(gameId: String)

    fun openGameUrl(urlType: String, gameCode: String, gameId: String, gameName: String)

    fun toggleFavorite(gameId: String, isFavorite: Boolean)

    fun openFooterLink(url: String?)

    fun openCategory(id: String, title: String)

    fun onShortcutClick(deeplink: String?)

    fun onBannerClick(url: String)

    fun rateApp()

    fun postponeRating()

    fun reloadCarousel()
}
