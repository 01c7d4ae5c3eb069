package app.extensions

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.account.AccountFragment
import app.bonus.BonusDialogFragment
import app.chat.ChatRepositoryImpl
import app.dialog.MessageDialogFragment
import app.games.GamesListFragment
import home.HomeFragment
import navigation.NavigationFragment
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import login.LoginFragment

/**
 * Extension to safely show a MessageDialogFragment and
 * optionally update the last shown timestamp.
 *
 * @param title The dialog title.
 * @param message The dialog message.
 * @param button The dialog button text.
 * @param tag The tag used to show the dialog.
 * @param showOnce Whether to save the timestamp of display.
 * @param prefs UserDataPrefs instance for storing timestamps.
 */
fun FragmentManager?.showInfoDialog(
    title: String,
    message: String?,
    button: String,
    tag: String,
    showOnce: Boolean? = null,
    prefs: UserDataPrefs? = null
) {
    val args = Bundle().apply {
        putString("dialog_title", title)
        putString("dialog_message", message)
        putString("dialog_button", button)
    }

    val dialog = MessageDialogFragment.newInstance(args)

    try {
        // A null manager shows nothing. Exceptions from show(), such as after state is saved, are
        // logged and dropped.
        this?.let {
            dialog.show(it, tag)
            if (showOnce == true && prefs != null) {
                // Stored in seconds, and only after show() returned without throwing.
                prefs.setLastTimeDialogShown(System.currentTimeMillis() / 1000)
            }
        }
    } catch (_: Exception) {
        Log.d("Extensions", "Error while showing info dialog")
    }
}

fun FragmentManager?.showBonusDialog(items: List<BonusItem>, activity: Activity) {
    // An empty list returns before any dialog is created.
    if (items.isEmpty()) return

    val dialog = BonusDialogFragment.newInstance(items)

    try {
        this?.let {
            dialog.show(it, "bonusDialog")
        }
    } catch (_: Exception) {
        Log.d("Extensions", "Error while showing bonus dialog")
    }
}

/**
 * Extension to show an error dialog using provided FragmentManager
 */
fun FragmentManager?.showErrorDialog(
    message: String,
    dismissed: () -> Unit = {}
) {
    val args = Bundle().apply {
        putString("title", message)
    }

    val dialog = ErrorDialogFragment.newInstance(args)

    try {
        this?.let {
            dialog.show(it, "error")
            // The listener is attached after show() is called.
            dialog.setListener(object : ErrorDialogFragment.Listener {
                override fun onConfirmed() {
                    dismissed()
                }
            })
        }
    } catch (_: Exception) {
        Log.d("Extensions", "Error while showing error dialog")
    }
}

/**
 * Safely applies provided function on container fragment
 *
 * @param block function for processing container fragment
 */
fun FragmentManager.withContainerFragment(block: (NavigationFragment) -> Unit) {
    (findFragmentById(R.id.fragment_container))?.let { fragment ->
        if (fragment is NavigationFragment) {
            // block is skipped when the container is empty or holds another fragment type.
            block(fragment)
        }
    }
}

fun Fragment.isChatEnabledForScreen(chatRepositoryImpl: ChatRepositoryImpl): Boolean {
    return when (this) {
        is LoginFragment -> chatRepositoryImpl.isNativeVegasEnabled("Login page")
        is HomeFragment -> chatRepositoryImpl.isNativeVegasEnabled("Casino/Vegas homepage")
        is GamesListFragment -> chatRepositoryImpl.isNativeVegasEnabled("Casino/Vegas (game category)")
        is AccountFragment -> chatRepositoryImpl.isNativeVegasEnabled("MyAccount - Dashboard")
        is WebViewFragment -> {
            val accountType = arguments?.getString("accountType")
            // Among WebViewFragment screens, only the "vegas_deposit" account type can enable
            // chat.
            when (accountType) {
                "vegas_deposit" -> chatRepositoryImpl.isNativeVegasEnabled("MyAccount - Deposits")
                else -> false
            }
        }
        else -> false
    }
}

fun showAlertDialog(fragmentManager: FragmentManager?, message: String) = fragmentManager.showErrorDialog(message)

fun FragmentManager?.showMessage(message: String) = showErrorDialog(message)

// Plain-call form: a caller passes the fragment manager first.

@JvmName("showErrorDialogOf")
fun showErrorDialog(fragmentManager: FragmentManager?, message: String, dismissed: () -> Unit = {}) =
    fragmentManager.showErrorDialog(message, dismissed)
