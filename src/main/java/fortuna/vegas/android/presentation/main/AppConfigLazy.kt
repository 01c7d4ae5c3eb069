package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import app.config.AppConfig
import app.name.a_2

/**
 * Looks AppConfig up afresh on each call, passing qualifier and parameters unchanged.
 */
class AppConfigLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<AppConfig> {

    override fun invoke(): AppConfig = fl.a_2.a(callbacks)
        .c()
        .e(AppConfig::class, qualifier, parameters)
}
