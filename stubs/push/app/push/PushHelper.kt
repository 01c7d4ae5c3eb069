/*
 * Stand-in for the push-notification SDK that the app starts through PushHelper (no such SDK is
 * served to this build). It keeps the key, sender id and context it is given and, where a device
 * would deliver an opened notification, [open] hands the notification's link to the app's
 * EventSender as the SDK does.
 */
package app.push

import android.content.Context
import java.lang.ref.WeakReference

class PushHelper private constructor(
    val apiKey: String,
    val senderId: String,
    private val context: Context?
) {
    private var sender: EventSender? = null

    /** A notification carrying [link] was opened. */
    fun open(link: String) {
        sender?.sendEvent(link, context?.let { WeakReference(it) })
    }

    class Builder(private val apiKey: String, private val senderId: String) {
        private var context: Context? = null

        fun setContext(context: Context): Builder = apply { this.context = context }

        fun start(sender: EventSender): PushHelper =
            PushHelper(apiKey, senderId, context?.applicationContext).also {
                it.sender = sender
                instance = it
            }
    }

    companion object {
        /** The helper that the last [Builder.start] started. */
        var instance: PushHelper? = null
            private set
    }
}
