/*
 * A jackpot entry from the server; toLocalTicker keeps only its provider, given twice, and amount,
 * plus the step.
 */
package fortuna.vegas.android.data.model.retrofit.response

import app.config3.JackpotTicker

data class JackpotTickerItem(
        var amount: Double,
        val country: String,
        val game: String,
        val highest: Boolean,
        val name: String,
        val provider: String,
        val updated: Long
) {
    fun toLocalTicker(step: Double) = JackpotTicker(provider, provider, amount, step)
}
