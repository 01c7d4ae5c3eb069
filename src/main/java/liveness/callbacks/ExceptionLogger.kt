package liveness.callbacks

/**
 * Converts exceptions from the analysis pipeline to a string and discards the result.
 */
object ExceptionLogger : (Exception) -> Unit {

    /**
     * Exceptions end here and are neither rethrown nor surfaced.
     */
    override fun invoke(exception: Exception) {
        exception.toString()
    }
}
