/*
 * Pairs a dialog id with optional bonus parameters; toString prints both fields.
 */
package app.config3

data class ActionShowDialog(
    var parameters: BonusParameters?,
    var dialogId: String
){
    override fun toString(): String {
        return "ActionShowDialog(parameters=$parameters, dialogId=$dialogId)"
    }
}
