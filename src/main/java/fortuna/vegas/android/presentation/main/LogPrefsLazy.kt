package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.prefs.LogPrefs
import app.name.a_2

/**
 * Each call repeats the lookup; this class keeps no LogPrefs between calls.
 */
class LogPrefsLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<LogPrefs> {

    override fun invoke(): LogPrefs = fl.a_2.a(callbacks)
        .c()
        .e(LogPrefs::class, qualifier, parameters)
}
