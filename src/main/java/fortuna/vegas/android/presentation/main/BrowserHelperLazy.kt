package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import browser.BrowserHelper
import app.name.a_2

/**
 * Each invoke fetches BrowserHelper anew; the three constructor values never change after
 * construction.
 */
class BrowserHelperLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<BrowserHelper> {

    override fun invoke(): BrowserHelper = fl.a_2.a(callbacks)
        .c()
        .e(BrowserHelper::class, qualifier, parameters)
}
