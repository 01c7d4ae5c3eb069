/*
 * Fetches carousel items from the REST service once, caches them, and gives the callback only the
 * items that match the user's login state. Later calls reuse the cache without a network request.
 * An empty fetched list leaves the cache empty, so the next call fetches again.
 */
package carousel

import app.client.RestService
import app.config3.CarouselItem
import app.extensions.handleResult
import app.prefs.UserDataPrefs
import ig.VisibilityType
import ui.menu.MenuProvider

class CarouselRepositoryImpl(
	private val dataPersistence: UserDataPrefs,
	private val restService: RestService,
	private val marketConfig: MenuProvider,
) : CarouselRepository {
	private var carousels = listOf<CarouselItem>()

	override suspend fun getCarousels(callback: (List<CarouselItem>) -> Unit) {
		if (carousels.isNotEmpty()) {
			callback(filterVisible())
			return
		}

		restService.getCarouselItems().handleResult({
			val items = if (marketConfig.isMultiLanguageEnabled()) {
				it
			} else {
				// Items flagged hiddenProd are dropped only when multi-language is disabled.
				it.filter { !it.hiddenProd }
			}
			carousels = items
			callback(filterVisible())
		})
	}

	private fun filterVisible(): List<CarouselItem> {
		return carousels.filter {
			// Login state is read on every call, so cached items are filtered again after the user
			// logs in or out.
			if (dataPersistence.isLoggedPrefs) {
				(it.visible == VisibilityType.LOGGEDIN.value) || (it.visible == VisibilityType.BOTH.value)
			} else {
				(it.visible == VisibilityType.LOGGEDOUT.value) || (it.visible == VisibilityType.BOTH.value)
			}
		}
	}
}
