package app.extensions

// UI states: idle, loading, success with the game URL, failure and done
sealed class UiState {
    object Idle : UiState()
    data class LOADING(val text: String) : UiState()
    /**
     * Carries everything needed to open a game; every field is non-null.
     */
    data class SUCCESS(val url: String, val urlType: String, val gameCode: String, val gameId: String, val gameName: String) : UiState()
    data class FAILURE(val text: String) : UiState()
    data class DONE(val text: String) : UiState()
}
