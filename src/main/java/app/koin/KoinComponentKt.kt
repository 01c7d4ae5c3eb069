package app.koin

import android.content.ComponentCallbacks

/**
 * Prefers the receiver's own getKoin() when it is a kl.c_2. Any other callbacks fall back to the
 * default context.
 */
fun ComponentCallbacks.getKoin1(): kl.a_2 =
    when(this) {
        is kl.c_2 -> getKoin()
        else -> ll.a_2.a().d() // not a component itself: take the instance from the default context
    }
