/*
 * Declares one operation: hiding the soft keyboard for a window.
 */
package keyboard

import android.os.IBinder

interface SoftInputHider {
    fun hideSoftInput(windowToken: IBinder)
}
