package app.tracking

/**
 * Told when the whole app comes to the foreground ([start]) and leaves it ([stop]).
 */
interface VegasLifecycleHandler {
    fun start()
    fun stop()
}
