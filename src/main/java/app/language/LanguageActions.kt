/*
 * Declares callbacks for navigation, chat-button visibility, start, error and cancellation events.
 */
package app.language

interface LanguageActions {

    fun onContinue()
    fun onBack()
    fun showChatButton()
    fun hideChatButton()
    fun onStart2()
    fun onError()
    fun onCancel()
}
