/*
 * Closed set of liveness failures thrown as exceptions; only the movement case carries a cause and
 * a hint, both defaulted.
 */
package pl.sylano.offlineliveness.liveness

import pn.ProxyBase

sealed class LivenessError : Exception() {
    class FileNotFound : LivenessError()
    class AccessDenied : LivenessError()
    class IncorrectMovement(val exception: Exception? = null,
                            val hint: ProxyBase = ProxyBase.SET_CORRECT_MOVEMENT) : LivenessError()

    class Unknown : LivenessError()
}
