package fortuna.vegas.android.utils.enums

/**
 * Where the login screen was opened from; the login screen shows a matching info text.
 */
enum class OpenLoginEnum {
    FROMFAVORITES,
    FROMGAMES
}
