/*
 * Per-site configuration with a priority and two URLs, plus four NavigationItem lists split by
 * logged-in state and by inbound or outbound direction.
 */
package fortuna.vegas.android.data.model.retrofit.response

class SiteConfig(
        var id: String,
        var site: String,
        var priority: Int,
        var openApiUrl: String,
        var nativeUrl: String,
        var notLoggedInInboundItems: List<NavigationItem>,
        var notLoggedInOutboundItems: List<NavigationItem>,
        var loggedInInboundItems: List<NavigationItem>,
        var loggedInOutboundItems: List<NavigationItem>)
