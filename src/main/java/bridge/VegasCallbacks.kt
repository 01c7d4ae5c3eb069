package bridge

import android.content.Context
import app.context.callback.ContextCallback
import java.lang.ref.WeakReference

/**
 * What the application hands the main screen: links from push notifications and other deep links.
 */
interface VegasCallbacks : ContextCallback {
    fun openDeepLink(url: String)

    fun openLink(url: String?, context: WeakReference<Context>?)

    override fun notify(url: String?, context: WeakReference<Context>?) = openLink(url, context)
}
