package extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.snackbar.Snackbar

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Hides every child except the one with [id]. */
fun ViewGroup.hideChildrenExcept(id: Int) {
    children.forEach { it.visibility = if (it.id == id) View.VISIBLE else View.GONE }
}

fun View?.hideKeyboard() {
    this ?: return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Shows the keyboard for this field after [delayMs], once a focus request has taken effect. */
fun EditText.showKeyboard(delayMs: Long) {
    postDelayed({
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delayMs)
}

/** Runs [action] when the keyboard's search key is pressed. */
fun EditText.setOnSearchActionListener(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            action()
            true
        } else false
    }
}

/** Sets the same click listener on every view of the group. */
fun Group.setAllOnClickListener(listener: (View) -> Unit) {
    val root = parent as? View ?: return
    referencedIds.forEach { id -> root.findViewById<View>(id)?.setOnClickListener(listener) }
}

/** A number badge on the view, hidden while the count is 0. */
fun TextView.setBadgeCount(count: Int) {
    val badge = tag as? BadgeDrawable ?: BadgeDrawable.create(context).also {
        tag = it
        BadgeUtils.attachBadgeDrawable(it, this)
    }
    badge.number = count
    badge.isVisible = count > 0
}

/** Dismisses the shown dialogs that [predicate] accepts. */
fun dismissDialogs(fragmentManager: FragmentManager, predicate: (Fragment) -> Boolean) {
    fragmentManager.fragments.filter(predicate).forEach { (it as? DialogFragment)?.dismissAllowingStateLoss() }
}

/** The product flavor of this build, or [default] for a build without flavors. */
fun resolveFlavor(default: String): String = try {
    Class.forName("fortuna.vegas.android.sk.BuildConfig").getField("FLAVOR").get(null) as String
} catch (e: Exception) {
    default
}

fun View.showMessage(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}
