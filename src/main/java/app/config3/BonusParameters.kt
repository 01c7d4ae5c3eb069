/*
 * Wraps one nullable message; toString prints "null" when it is absent.
 */
package app.config3

data class BonusParameters(
    var message: String?
){
    override fun toString(): String {
        return "BonusParameters(message=$message)"
    }
}
