/*
 * Plain class, not data, so equality is by reference.
 */
package app.config3

class ImageItem(
    var id: String,
    var name: String,
    var imageUrl: String
)
