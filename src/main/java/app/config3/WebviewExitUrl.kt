/*
 * Pairs a nullable back URL with a replaceable list of lobby URL wrappers.
 */
package app.config3

data class WebviewExitUrl(
    val rgBackUrl: String?,
    var lobbyUrls: ArrayList<UrlWrapper>
)
