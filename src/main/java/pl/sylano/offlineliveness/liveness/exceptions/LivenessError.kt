/*
 * Closed set of liveness failures thrown as exceptions, with extra cases for rendering, arguments
 * and ML Kit errors, timeouts and interruptions that keep their cause.
 */
package pl.sylano.offlineliveness.liveness.exceptions

import errors.FileErrorType as ProxyBase

sealed class LivenessError : Exception() {
    /**
     * Here FileNotFound requires a cause and a hint, and all stored fields are private, so callers
     * cannot read them back.
     */
    class FileNotFound(private val exception: Exception, private val hint: ProxyBase) : LivenessError()
    class AccessDenied : LivenessError()
    class IncorrectMovement(private val exception: Exception? = null,
                            private val hint: ProxyBase = ProxyBase.SET_CORRECT_MOVEMENT) : LivenessError()

    class Unknown : LivenessError()
    class RenderingNotFinished : LivenessError()
    class IllegalArgument : LivenessError()
    class MLKitError(private val exception: Exception) : LivenessError()
    class MLKitTimeoutError(private val exception: Exception) : LivenessError()
    class MLKitInterruptedError(private val exception: Exception) : LivenessError()
}
