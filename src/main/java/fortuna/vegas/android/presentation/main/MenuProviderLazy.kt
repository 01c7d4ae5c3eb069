package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import ui.menu.MenuProvider
import app.name.a_2

/**
 * Nothing is cached: every invoke looks up MenuProvider from callbacks again.
 */
class MenuProviderLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<MenuProvider> {

    override fun invoke(): MenuProvider = fl.a_2.a(callbacks)
        .c()
        .e(MenuProvider::class, qualifier, parameters)
}
