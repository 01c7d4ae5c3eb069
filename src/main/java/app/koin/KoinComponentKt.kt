package app.koin

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/**
 * Prefers the receiver's own getKoin() when it is a KoinComponent. Any other callbacks fall back to the
 * default context.
 */
fun ComponentCallbacks.getKoin1(): Koin =
    when(this) {
        is KoinComponent -> getKoin()
        else -> GlobalContext.get() // not a component itself: take the instance from the default context
    }
