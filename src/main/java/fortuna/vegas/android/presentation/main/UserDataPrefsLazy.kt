package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.prefs.UserDataPrefs
import app.name.a_2

/**
 * Resolves UserDataPrefs on each invoke; null qualifier or parameters pass through as given.
 */
class UserDataPrefsLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<UserDataPrefs> {

    override fun invoke(): UserDataPrefs = fl.a_2.a(callbacks)
        .c()
        .e(UserDataPrefs::class, qualifier, parameters)
}
