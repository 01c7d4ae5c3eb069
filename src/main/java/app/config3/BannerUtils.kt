/*
 * Flattens each banner's rules into LocalBanner rows that carry that banner's id and deeplink.
 */
package app.config3

/**
 * A null list yields an empty list; banners with 2 and 3 rules give 5 rows.
 */
fun List<Banner>?.flatTransform() = this?.flatMap { banner ->
        banner.rules.map { rule ->
            LocalBanner(
                    bannerId = banner.bannerId,
                    deeplink = banner.deeplink,
                    phase = rule.phase,
                    depositCount = rule.depositCount,
                    ageVerification = rule.ageVerification)
        }
} ?: emptyList()
