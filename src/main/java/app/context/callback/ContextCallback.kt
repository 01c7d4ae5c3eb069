/*
 * Callback that receives a nullable URL and a weakly referenced Context.
 */
package app.context.callback

import android.content.Context
import java.lang.ref.WeakReference

interface ContextCallback {
	fun notify(url: String?, context: WeakReference<Context>?)
}
