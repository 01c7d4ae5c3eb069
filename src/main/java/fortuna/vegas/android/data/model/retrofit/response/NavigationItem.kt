/*
 * Describes one navigation entry: two string states, a page and four boolean flags, all mutable
 * and non-null.
 */
package fortuna.vegas.android.data.model.retrofit.response

class NavigationItem(
        var loggedState: String,
        var boundState: String,
        var page: String,
        var gmStatus: Boolean,
        var desktopStatus: Boolean,
        var nativeSportsbookStatus: Boolean,
        var nativeVegasStatus: Boolean
)
