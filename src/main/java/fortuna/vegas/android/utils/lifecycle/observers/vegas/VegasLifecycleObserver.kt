/*
 * Keeps a single nullable handler and passes each onStart and onStop to its start and stop;
 * register must attach the object to a lifecycle first.
 */
package fortuna.vegas.android.utils.lifecycle.observers.vegas

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.tracking.VegasLifecycleHandler

/**
 * Forwards the process lifecycle (foreground and background) to the handler set here.
 */
object VegasLifecycleObserver : DefaultLifecycleObserver {
    private var handler: VegasLifecycleHandler? = null

    fun register(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    /**
     * Passing null or a new handler replaces the old one; events with no handler set are dropped.
     */
    fun setHandler(handler: VegasLifecycleHandler?) {
        this.handler = handler
    }

    override fun onStart(owner: LifecycleOwner) {
        handler?.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        handler?.stop()
    }
}
