/*
 * Immutable settings for two jackpot ticker feeds, each with an on/off flag, a URL and a step
 * interval in milliseconds.
 */
package app.config3

data class JackpotTickersConfig(
        val thirdPartyActivated: Boolean,
        val thirdPartyUrl: String,
        val thirdPartyStepSpeedMilli: Long,
        val thirdPartyStepValues: Map<String, Double>,
        val playtechActivated: Boolean,
        val playtechUrl: String,
        val playtechStepSpeedMilli: Long)
