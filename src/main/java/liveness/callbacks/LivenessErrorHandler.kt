/*
 * Callback for LivenessError values; every branch, including else, is empty, so any error returns
 * without effect.
 */
package liveness.callbacks

import pl.sylano.offlineliveness.liveness.exceptions.LivenessError

/**
 * Receives [LivenessError] outcomes; no error kind triggers any action.
 */
object LivenessErrorHandler : (LivenessError) -> Unit {

    override fun invoke(error: LivenessError) {
        when (error) {
            is LivenessError.FileNotFound -> {
            }

            is LivenessError.AccessDenied -> {
            }

            is LivenessError.Unknown -> {
            }

            else -> {
            }
        }
    }
}
