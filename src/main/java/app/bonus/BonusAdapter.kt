/*
 * Shows bonus messages as horizontal cards, each with HTML text, a position counter and
 * accept/decline buttons. setItems diffs the incoming list against the held one through
 * BonusDiffCallback. Answering a card submits the decision to the shared BonusMessagesViewModel
 * and removes that card. Links in the text are rewired so that a tap goes to the listener and
 * posts to emptyState, which the hosting dialog watches.
 */
package app.bonus

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.extensions.postOrSetValue
import app.translations.TranslationManager
import app.ui.binding.BonusItemBinding
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BonusAdapter : RecyclerView.Adapter<BonusAdapter.BonusViewHolder>(), KoinComponent {
    /**
     * Backs every position; setItems and removeItem are the only writers.
     */
    private val items = ArrayList<BonusItem>()
    private val viewModel by inject<BonusMessagesViewModel>()
    var listener: BonusActionListener? = null

    val emptyState = MutableLiveData<Boolean>()

    private fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every row from the removed position on, so their counters and the positions
        // captured by their click listeners shift down by one; e.g. removing the first of three
        // cards makes the old second card show "1/2".
        notifyItemRangeChanged(position, items.size)
    }

    private fun respond(pos: Int, agreed: Boolean, dlgID: String) {
        viewModel.submitBonusDecision(agreed, dlgID)
        removeItem(pos)
    }

    fun setItems(newItems: List<BonusItem>) {
        // The callback holds a reference to items, so the diff must be computed before the list is
        // cleared below.
        val diff = BonusDiffCallback(newItems, items)
        val result = DiffUtil.calculateDiff(diff)
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.count()

    fun isEmpty(): Boolean = items.size == 0

    // Swaps a URL span for one that hands the link to the listener and signals the dialog to close
    private fun replaceUrlSpan(builder: SpannableStringBuilder, span: URLSpan) {
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url = span.url
                if (url != null) {
                    listener?.openUrl(url)
                    emptyState.postOrSetValue(true)
                }
            }
        }
        // The new span copies the old span's bounds and flags before the old one is removed,
        // because a removed span no longer reports a start or end.
        builder.setSpan(clickable, builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span))
        builder.removeSpan(span)
    }

    private fun setLinkedText(view: TextView, sequence: CharSequence) {
        val builder = SpannableStringBuilder(sequence)
        val urls = builder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            replaceUrlSpan(builder, span)
        }
        view.text = builder
        // Without this movement method, taps on the clickable spans are not delivered.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        val item = items[position]
        // Takes the first non-null of the dialog message, the show-message text and the login
        // message, else an empty string; e.g. an item with no dialog but with a show-message uses
        // that text.
        val bonusMessage: String = item.actionShowDialog?.parameters?.message
            ?: item.actionShowMessage?.showMessage
            ?: item.actionShowLoginMessage?.message ?: ""
        val text: Spanned = Html.fromHtml(bonusMessage, Html.FROM_HTML_MODE_COMPACT)

        with(holder.binding) {
            bonusCount.text = "${position + 1}/${items.size}"
            setLinkedText(messageContent, text)
            declineButton.text = TranslationManager.getTranslation("bonus.decline")
            acceptButton.text = TranslationManager.getTranslation("bonus.accept")
            val dialogID = item.actionShowDialog?.dialogId
            // Declining is offered only for dialog items; accept stays visible and sends an empty
            // id when there is none.
            if (dialogID.isNullOrEmpty()) {
                declineButton.visibility = View.GONE
            } else {
                declineButton.visibility = View.VISIBLE
            }
            declineButton.setOnClickListener {
                respond(position, false, dialogID ?: "")
            }
            acceptButton.setOnClickListener {
                respond(position, true, dialogID ?: "")
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: BonusItemBinding = BonusItemBinding.inflate(inflater, parent, false)
        return BonusViewHolder(binding)
    }

    class BonusViewHolder(val binding: BonusItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object
}
