/*
 * Exposes three dialog extensions on a nullable FragmentManager as top-level functions with the
 * same names; each passes its arguments through unchanged and returns what the extension returns.
 */
package extensions

import android.app.Activity
import androidx.fragment.app.FragmentManager
import app.extensions.showBonusDialog
import app.extensions.showErrorDialog
import app.extensions.showInfoDialog
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.BonusItem

// The dialogs of app.extensions in the form screens call them: the fragment manager first.

fun showBonusDialog(fragmentManager: FragmentManager?, items: List<BonusItem>, activity: Activity) =
    fragmentManager.showBonusDialog(items, activity)

/**
 * dismissed defaults to a no-op, so callers that need no callback can leave it out.
 */
fun showErrorDialog(fragmentManager: FragmentManager?, message: String, dismissed: () -> Unit = {}) =
    fragmentManager.showErrorDialog(message, dismissed)

/**
 * showOnce and prefs default to null and are forwarded as given, null included.
 */
fun showInfoDialog(
    fragmentManager: FragmentManager?,
    title: String,
    message: String?,
    button: String,
    tag: String,
    showOnce: Boolean? = null,
    prefs: UserDataPrefs? = null
) = fragmentManager.showInfoDialog(title, message, button, tag, showOnce, prefs)
