/*
 * Mutable carousel entry extending BaseCarouselItem with an id and five text fields.
 */
package app.config3

data class TextCarouselItem(
    var id: Int,
    var url: String,
    var pictureId: String,
    var title: String,
    var text: String,
    var actionButton: String
) : BaseCarouselItem()
