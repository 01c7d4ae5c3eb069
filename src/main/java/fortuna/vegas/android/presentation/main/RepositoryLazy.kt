package fortuna.vegas.android.presentation.main

import android.content.ComponentCallbacks
import currency.Repository
import app.name.a_2

/**
 * Repository lookup runs on every call; the class itself stores no result.
 */
class RepositoryLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<Repository> {

    override fun invoke(): Repository = fl.a_2.a(callbacks)
        .c()
        .e(Repository::class, qualifier, parameters)
}
