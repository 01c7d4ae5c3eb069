package liveness.callbacks

/**
 * A no-op action.
 */
object NoOpAction : () -> Unit {

    /**
     * Fills a () -> Unit slot; calling it has no effect.
     */
    override fun invoke() {
        // Intentionally empty.
    }
}
