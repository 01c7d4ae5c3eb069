package browser

import android.net.Uri
import androidx.lifecycle.LiveData
import app.extensions.SingleUse

/**
 * Opens pages in the device's browser: each page is handed to the visible screen as a one-shot
 * event, and that screen starts the browser.
 */
interface BrowserHelper {
    val uriEvents: LiveData<SingleUse<Uri>>

    /** Opens [url]; with [withSession] a logged-in user stays logged in on that page. */
    fun open(url: String?, withSession: Boolean)

    /** The browser deep link: opens [url], through the session transfer when [transferSession]. */
    fun setAutomatizedTesting(url: String?, transferSession: Boolean)
}
