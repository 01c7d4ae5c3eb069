/*
 * Holds nullable message text and template id; toString prints both fields.
 */
package app.config3

data class ActionShowMessage(
    var showMessage: String?,
    var templateId: String?
){
    override fun toString(): String {
        return "ActionShowMessage(showMessage=$showMessage, templateId=$templateId)"
    }
}
