/*
 * Nullable rule fields for a banner; flatTransform copies each one unchanged into a LocalBanner.
 */
package app.config3

data class BannerRule(
        var phase: String?,
        var depositCount: Int?,
        var ageVerification: String?
) {
    override fun toString(): String {
        return "BannerRule(phase=$phase, depositCount=$depositCount, ageVerification=$ageVerification)"
    }
}
