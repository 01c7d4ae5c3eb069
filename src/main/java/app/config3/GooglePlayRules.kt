/*
 * Holds flags and counts for update, rating, sport app, location, footer and age-gating behavior.
 */
package app.config3

data class GooglePlayRules(
    val updateApp: Boolean,
    val updateSportApp: Boolean,
    val sportAppPackage: String,
    val rateApp: Boolean,
    val rateAppAfterLogins: Int,
    val rateAppRepeatAfterDays: Int,
    val geoLocationEnabled: Boolean,
    val footer: Boolean,
    val isAgegatingEnabled: Boolean
)
