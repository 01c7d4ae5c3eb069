/*
 * Sealed set of UI states. The objects carry no data, while PlayerMessage and TermsConditionsShown
 * carry nullable strings.
 */
package app.extensions

sealed class UiEvent {
    object Loading : UiEvent()
    object Empty : UiEvent()
    object Retry : UiEvent()
    object Cancelled : UiEvent()
    object Started : UiEvent()
    object Finished : UiEvent()
    object Closed : UiEvent()
    data class PlayerMessage(val message: String?) : UiEvent()
    data class TermsConditionsShown(val tcUrl: String?, val tcVersion: String?) : UiEvent()
}
