/*
 * Holds a two-currency setting and hands its currency pair and rate to caller callbacks.
 */
package app.config3

import app.translations.TranslationManager

data class DualCurrency (val enabled: Boolean,
                         val currencies: List<String>,
                         val exchange: String) {

    // Accepts a comma as decimal separator; yields 0.0 when the text is not a number
    fun String.cleanToDouble(): Double
        = try {
            replace(',', '.').toDouble()
        } catch (e: Exception) {
            0.0
        }

    /**
     * True only when enabled and two or more currencies are listed.
     */
    fun dataValid(): Boolean = enabled && currencies.size > 1

    /**
     * Passes the translated label, last currency, first currency and raw rate text to block.
     */
    fun getExchangeData(block: (String, String, String, String) -> String): String
            = block(TranslationManager.getTranslation("exchange.rate"), currencies.last(), currencies.first(), exchange)

    fun setupData(primaryCurrency: String, block: (String, String, Double) -> Unit) {
        if (dataValid()) {
            // Example with currencies [A, B] and exchange "2,5": primary B yields (B, A, 2.5),
            // primary A yields (A, B, 0.4).
            if (primaryCurrency != currencies.first()) {
                block(currencies.last(), currencies.first(), exchange.cleanToDouble())
            } else {
                block(currencies.first(), currencies.last(), 1/exchange.cleanToDouble())
            }
        }
    }
}
