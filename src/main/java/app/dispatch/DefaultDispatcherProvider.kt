/*
 * Supplies coroutine dispatchers: IO, main and default forward to the kotlinx Dispatchers globals,
 * while ticket gets its own single executor thread.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

class DefaultDispatcherProvider : DispatcherProvider {
    // A single-thread dispatcher created on first access and shared afterwards.
    override val ticket: CoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
    /**
     * These getters read the library dispatchers on every access and create nothing, unlike
     * ticket.
     */
    override val IO: CoroutineDispatcher
        get() = Dispatchers.IO
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main
    override val default: CoroutineDispatcher
        get() = Dispatchers.Default
}
