package app.push

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Receives the events (links) that the push SDK delivers when a notification is opened.
 */
interface EventSender {
    fun sendEvent(event: String?, weakReference: WeakReference<Context>?)
}
