package fortuna.vegas.android.utils.lifecycle.observers.customview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import callbacks.VisibilityListener
import java.util.Collections
import java.util.WeakHashMap

/**
 * Forwards a screen's pause and resume to the custom views added here, as onHidden and onShown.
 * The views are held weakly, so a view that is gone is dropped.
 */
object CustomViewLifecycleObserver : DefaultLifecycleObserver {
    private val handlers = Collections.newSetFromMap(WeakHashMap<VisibilityListener, Boolean>())

    fun register(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    fun addHandler(handler: VisibilityListener) {
        handlers.add(handler)
    }

    override fun onPause(owner: LifecycleOwner) {
        handlers.toList().forEach { it.onHidden() }
    }

    override fun onResume(owner: LifecycleOwner) {
        handlers.toList().forEach { it.onShown() }
    }
}
