package fortuna.vegas.android.presentation.main

import androidx.lifecycle.r0_2
import androidx.lifecycle.s
import app.name.a_2
import search.SearchViewModel

/**
 * SearchViewModel comes back typed as r0_2; the lookup is scoped to owner.
 */
class SearchViewModelLazy(
    private val owner: s,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<r0_2> {

    override fun invoke(): r0_2 = jl.b_2.b(
        owner,
        SearchViewModel::class,
        qualifier,
        parameters
    )
}
