package fortuna.vegas.android.presentation.main

import androidx.lifecycle.r0_2
import androidx.lifecycle.s
import app.bonus.BonusMessagesViewModel
import app.name.a_2

/**
 * Resolves BonusMessagesViewModel for owner each call; qualifier and parameters are fixed at
 * construction.
 */
class BonusMessagesViewModelLazy(
    private val owner: s,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<r0_2> {

    override fun invoke(): r0_2 = jl.b_2.b(
        owner,
        BonusMessagesViewModel::class,
        qualifier,
        parameters
    )
}
