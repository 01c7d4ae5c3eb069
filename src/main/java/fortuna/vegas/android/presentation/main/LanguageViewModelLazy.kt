package fortuna.vegas.android.presentation.main

import androidx.lifecycle.r0_2
import androidx.lifecycle.s
import app.language.LanguageViewModel
import app.name.a_2

/**
 * Returns LanguageViewModel as r0_2; callers needing its own members must cast.
 */
class LanguageViewModelLazy(
    private val owner: s,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<r0_2> {

    override fun invoke(): r0_2 = jl.b_2.b(
        owner,
        LanguageViewModel::class,
        qualifier,
        parameters
    )
}
