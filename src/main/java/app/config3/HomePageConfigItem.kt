/*
 * Tells whether a home page promotion is enabled and its position.
 */
package app.config3

data class HomePageConfigItem(
    val promotionEnabled: Boolean,
    val promotionPosition: Int
)
