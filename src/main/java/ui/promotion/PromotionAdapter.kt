/*
 * Shows promotions as a label and an icon; the icon arrives as Base64 text, is decoded to bytes
 * for Glide, and is tinted by the item's hot flag. updateItems replaces the backing list,
 * dispatches a DiffUtil result and tells the items listener when the new list is not empty. Taps
 * pass the item's url to the click listener, and both listeners are optional and set separately.
 */
package ui.promotion

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.diff.PromotionDiffCallback
import app.listeners.PromotionClickListener
import app.ui.binding.PromotionItemBinding
import com.bumptech.glide.Glide
import fortuna.vegas.android.data.model.retrofit.response.PromotionItem
import fortuna.vegas.android.sk.R

class PromotionAdapter : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder>() {

    companion object {
        /**
         * Passed to Glide's override, so the icon is decoded at 40 by 40 pixels.
         */
        private const val ICON_SIZE = 40
    }

    /**
     * Owned by the adapter; updateItems clears and refills it in place rather than replacing it.
     */
    private val promotionItems = ArrayList<PromotionItem>()
    private var clickListener: PromotionClickListener? = null
    private var itemsListener: PromotionListener? = null
    private val initialHasItems = itemCount > 0

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {

        val item = promotionItems[position]

        holder.binding.apply {
            promoLabel.text = item.label
            val size = ICON_SIZE
            // Base64.decode throws IllegalArgumentException on malformed text before Glide is
            // reached; the placeholder shows while the bytes load.
            Glide.with(imgPromotion.context)
                .load(Base64.decode(item.icon, Base64.DEFAULT))
                .placeholder(R.drawable.thumb_empty)
                .override(size, size)
                .fitCenter()
                .into(imgPromotion)
            // Hot items get their own tint colour; all others share the normal icon colour.
            imgPromotion.setColorFilter(
                ContextCompat.getColor(
                    imgPromotion.context,
                    if (item.hot) R.color.homepageQuickNavigationHotIconColor else R.color.homepageQuickNavigationIconColor
                )
            )

            // The click lambda captures the bound item itself, not its position.
            root.setOnClickListener { onItemClick(item, it) }
        }
    }

    private fun onItemClick(item: PromotionItem, view: View) {
        clickListener?.openUrl(item.url)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        return PromotionViewHolder(
            PromotionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class PromotionViewHolder(val binding: PromotionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setClickListener(listener: PromotionClickListener?) {
        this.clickListener = listener
    }

    fun updateItems(items: List<PromotionItem>) {
        // Computed before the list is cleared, because the callback holds this same list object
        // and would see the new contents afterwards.
        val diff = DiffUtil.calculateDiff(PromotionDiffCallback(items, promotionItems))
        promotionItems.clear()
        promotionItems.addAll(items)
        diff.dispatchUpdatesTo(this)

        // An empty update still clears the list but does not call onPromotionsLoaded.
        if(items.isNotEmpty()) {
            this@PromotionAdapter.itemsListener?.onPromotionsLoaded()
        }
    }

    override fun getItemCount() = promotionItems.size

    fun setItemsListener(listener: PromotionListener?) {
        this.itemsListener = listener
    }

    /**
     * Called after every non-empty updateItems call, not only the first one.
     */
    interface PromotionListener {
        fun onPromotionsLoaded()
    }
}
