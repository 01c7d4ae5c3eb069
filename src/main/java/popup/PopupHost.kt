/*
 * Default methods that let an activity open the log popup. A multi-touch gesture opens it in
 * persistent mode, and after the first layout pass it reopens in non-persistent mode when
 * preferences say the log was shown. Nothing opens unless the implementer is an AppCompatActivity.
 */
package popup

import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import app.prefs.LogPrefs

interface PopupHost {
	/**
	 * Returns true only when a popup was created and null in every other case, including a null
	 * event.
	 */
	fun onMultiTouch(parent: View, event: MotionEvent?, logPersistence: LogPrefs): Boolean? {
		return when {
			event == null -> null
			// Masking the action catches a second finger touching down.
			event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount > 1 && this is AppCompatActivity -> {
				PopupController.create(this, parent, true)
				true
			}
			else -> null
		}
	}

    fun attachLayoutListener(parent: View, logPersistence: LogPrefs) {
		parent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (logPersistence.isLogShown()) {
                    val host = this@PopupHost
                    if (host is AppCompatActivity) {
                        PopupController.create(host, parent, false)
                    }
                }

                // Removing the listener makes the check run only on the first layout.
                parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
	}
}
