/*
 * Hides the soft keyboard for a window through the system input method service, using a Context
 * obtained by Koin injection, then passes false to the keyboard visibility LiveData.
 */
package keyboard

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MutableLiveData
import app.extensions.postOrSetValue
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SoftInputHelper : KoinComponent, SoftInputHider {

	companion object

	private val keyboardVisible = MutableLiveData<Boolean>()
	private val context: Context by inject()

	override fun hideSoftInput(windowToken: IBinder) {
		val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		// Flags 0 asks for the hide without any conditional hide flags.
		imm.hideSoftInputFromWindow(windowToken, 0)
		keyboardVisible.postOrSetValue(false)
	}
}
