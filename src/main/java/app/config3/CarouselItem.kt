/*
 * Carousel entry extending BaseCarouselItem; only id is reassignable, and data equality compares
 * the five constructor fields.
 */
package app.config3

data class CarouselItem(
    var id: String,
    val url: String,
    val pictureId: String,
    val visible: String,
    val hiddenProd: Boolean
) : BaseCarouselItem() {

    override fun toString(): String {
        return "CarouselItem(id=$id, url=$url, pictureId=$pictureId, visible=$visible, hiddenProd=$hiddenProd)"
    }
}
