package ig

/**
 * Who sees a carousel item: its `visible` text from the server is one of these values.
 */
enum class VisibilityType(val value: String) {
    LOGGEDIN("LOGGEDIN"),
    LOGGEDOUT("LOGGEDOUT"),
    BOTH("BOTH")
}
