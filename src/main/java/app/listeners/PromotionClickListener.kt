package app.listeners

/**
 * Receives the URL of a tapped promotion.
 */
interface PromotionClickListener {
    fun openUrl(url: String)
}
