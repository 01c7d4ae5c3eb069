package fortuna.vegas.android.presentation.main

import androidx.lifecycle.r0_2
import androidx.lifecycle.s
import app.name.a_2
import app.extensions.JackpotViewModel

/**
 * Same lookup as the other view-model lazies, keyed on JackpotViewModel and owner.
 */
class JackpotViewModelLazy(
    private val owner: s,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<r0_2> {

    override fun invoke(): r0_2 = jl.b_2.b(
        owner,
        JackpotViewModel::class,
        qualifier,
        parameters
    )
}
