package app.tracking

/**
 * Work that runs while the app is in the foreground: started and stopped with the process.
 */
interface Tracker {
    fun start()
    fun stop()
}
