package promotions

import app.client.RestService
import app.config.AppConfig
import app.extensions.handleResult
import app.prefs.UserDataPrefs
import ui.menu.MenuProvider
import fortuna.vegas.android.data.model.retrofit.response.PromotionItem

class PromotionRepositoryImpl(
    private val dataPersistence: UserDataPrefs,
    private val restService: RestService,
    private val configurationRepository: AppConfig,
    private val marketConfig: MenuProvider,
) : PromotionRepository {

    private val promotions = mutableListOf<PromotionItem>()

    override suspend fun fetchPromotions(callback: (List<PromotionItem>) -> Unit) {
        // With home promotions disabled, this returns without calling the callback at all.
        if (!configurationRepository.isHomePromotionEnabled()) return

        // Serve the cached list when it has already been loaded
        if (promotions.isNotEmpty()) {
            // The cache holds the list before login filtering, so a login change applies on the
            // next read without refetching.
            callback(promotions.getVisiblePromotions())
            return
        }

        // An empty response leaves the cache empty, so every call refetches.
        val result = restService.getHomepagePromotions()

        result.handleResult({
            val isMultilanguageEnabled = marketConfig.isMultiLanguageEnabled()
            // Items with hiddenProd are dropped only when multi-language is disabled.
            val filtered = if (isMultilanguageEnabled) it.items else it.items.filter { item -> !item.hiddenProd }

            // Replaced, not appended, so repeated loads never duplicate items.
            promotions.clear()
            promotions.addAll(filtered)
            callback(promotions.getVisiblePromotions())
        })
    }

    // Logged-out users only see promotions not restricted to logged-in users, ordered by their order value
    private fun List<PromotionItem>.getVisiblePromotions() = run {
        val filtered = if (!dataPersistence.isLoggedPrefs) {
            this.filter { !it.loggedInOnly }
        } else {
            this
        }

        // Stable sort: orders 3, 1, 1 become 1, 1, 3, and tied items keep their server order.
        filtered.sortedWith(compareBy({ it.order }))
    }
}
