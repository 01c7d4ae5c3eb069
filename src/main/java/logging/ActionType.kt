package logging

/**
 * Kinds of debug log entries. value is stored with each entry and shown in the log window and its
 * filter, so filterName() gives the same text.
 */
enum class ActionType(val value: String) {
    API_REQUEST("API request"),
    API_RESPONSE("API response"),
    LOAD_GAME("Load game"),
    CLOSE_GAME("Close game"),
    LOAD_WEBVIEW("Load webview"),
    CLOSE_WEBVIEW("Close webview"),
    REDIRECT("Redirect"),
    OPEN_BROWSER("Open browser"),
    JAVA("JavaScript"),
    IDENTTREGISTRATION("Identity registration");

    fun filterName(): String = value
}
