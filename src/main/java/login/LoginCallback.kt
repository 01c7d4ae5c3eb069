/*
 * Single-method callback that hands a login result over as a string.
 */
package login

fun interface LoginCallback {
    fun onResult(result: String)
}
