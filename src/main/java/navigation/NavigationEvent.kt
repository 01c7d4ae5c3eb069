package navigation

/**
 * One-shot navigation requests of the main screen.
 */
sealed class NavigationEvent {
    /** A page of the account that needs the session (opened authorised). */
    data class AccountWebView(val url: String) : NavigationEvent()

    data class Url(val url: String) : NavigationEvent()

    data class Page(val url: String) : NavigationEvent()

    /** The sportsbook is opened at once (the user chose to switch for good). */
    object LoggedIn : NavigationEvent()

    /** The user is asked before switching to the sportsbook. */
    object LoggedOut : NavigationEvent()
}
