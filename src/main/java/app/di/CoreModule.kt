/*
 * Registers a connectivity receiver and four adapters as Koin singletons; each is built with its
 * no-argument constructor on first request, and that instance is shared afterwards.
 */
package app.di

import org.koin.core.module.Module
import fortuna.vegas.android.utils.ConnectivityReceiver
import filter.FilterAdapter
import log.ui.LogAdapter
import ui.carousel.CarouselAdapter
import ui.promotion.PromotionAdapter

object CoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // The bound type is inferred from the lambda, so lookups must ask for the concrete
            // class.
            single {
                ConnectivityReceiver()
            }
            single {
                CarouselAdapter()
            }
            single {
                PromotionAdapter()
            }
            single {
                LogAdapter()
            }
            single {
                FilterAdapter()
            }
        }
    }
}
