/*
 * Declares the four named coroutine dispatchers an implementation must supply.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val ticket: CoroutineDispatcher
    val IO: CoroutineDispatcher
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
}
