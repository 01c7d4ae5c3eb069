/*
 * A banner with a deeplink and rule list; flatTransform yields one LocalBanner per rule.
 */
package app.config3

data class Banner(
        var bannerId: String,
        var deeplink: String,
        var rules: List<BannerRule>) {
    override fun toString(): String {
        return "Banner(bannerId=$bannerId, deeplink=$deeplink, rules=$rules)"
    }
}
