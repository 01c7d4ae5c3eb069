package fortuna.vegas.android.presentation.main

import androidx.lifecycle.r0_2
import androidx.lifecycle.s
import app.name.a_2

/**
 * Resolves MainViewModel for owner on each call; callers receive it typed as r0_2.
 */
class MainViewModelLazy(
    private val owner: s,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<r0_2> {

    override fun invoke(): r0_2 = jl.b_2.b(
        owner,
        MainViewModel::class,
        qualifier,
        parameters
    )
}
