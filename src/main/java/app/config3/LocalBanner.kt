/*
 * Mutable banner record with an id, a deeplink, and an optional phase, deposit count and
 * age-verification value.
 */
package app.config3

data class LocalBanner(
        var bannerId: String,
        var deeplink: String,
        var phase: String?,
        var depositCount: Int?,
        var ageVerification: String?)
