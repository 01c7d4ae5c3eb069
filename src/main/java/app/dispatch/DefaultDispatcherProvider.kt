package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

class DefaultDispatcherProvider : DispatcherProvider {
    // Each access creates a new single-thread dispatcher.
    override val ticket: CoroutineDispatcher
        get() = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * IO, main and default return the shared library dispatchers, so repeated reads yield the same
     * instance.
     */
    override val IO: CoroutineDispatcher
        get() = Dispatchers.IO
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main
    override val default: CoroutineDispatcher
        get() = Dispatchers.Default
}
