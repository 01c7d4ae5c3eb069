package fortuna.vegas.android.presentation.main

import androidx.lifecycle.r0_2
import androidx.lifecycle.s
import app.chat.viewmodel.ChatViewModel
import app.name.a_2

/**
 * ChatViewModel is resolved against owner per call and returned as the wider r0_2 type.
 */
class ChatViewModelLazy(
    private val owner: s,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<r0_2> {

    override fun invoke(): r0_2 = jl.b_2.b(
        owner,
        ChatViewModel::class,
        qualifier,
        parameters
    )
}
