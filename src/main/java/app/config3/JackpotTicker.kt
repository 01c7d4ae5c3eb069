/*
 * Identifies a jackpot by code and provider; amount and step stay mutable.
 */
package app.config3

data class JackpotTicker(val code: String, val provider: String, var amount: Double, var step: Double)
