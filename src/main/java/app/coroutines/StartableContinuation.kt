/*
 * Holds a receiver value, a Unit continuation and a block; tryStart runs startBlock only after the
 * base class's tryStart succeeds, passing block, receiver() and the completion's context to v_2.b.
 */
package app.coroutines

import app.coroutine.Continuation
import kotlinx.coroutines.internal.v_2

internal class StartableContinuation<E>(
    value: E,
    uCont: Continuation<Unit>,
    @JvmField val block: (E) -> Unit
) : StubBase<E>(value, uCont) {
    override fun startBlock() {
        v_2.b(block, receiver(), completion.context)
    }

    override fun tryStart(): Boolean {
        if (!super.tryStart()) return false
        startBlock()
        return true
    }
}
