/*
 * Contract for loading carousel items and delivering them through a callback.
 */
package carousel

import app.config3.CarouselItem

interface CarouselRepository {
    suspend fun getCarousels(callback: (List<CarouselItem>) -> Unit)
}
