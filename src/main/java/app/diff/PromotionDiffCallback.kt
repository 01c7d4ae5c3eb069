/*
 * Diffs two PromotionItem lists, using order as the item identity and full equality for content.
 * The whole new item is passed to the adapter as Gson JSON.
 */
package app.diff

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.retrofit.response.PromotionItem
import com.google.gson.Gson

/**
 * The new list comes first here, the reverse of the callbacks above that take oldList first.
 */
class PromotionDiffCallback(
    private val newList: List<PromotionItem>,
    private val oldList: List<PromotionItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            newList[newItemPosition].order == oldList[oldItemPosition].order

    /**
     * When the two lists differ in length, every matched pair is reported changed, so each row
     * gets a payload even if its item is equal.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            if (newList.size != oldList.size) false
            else oldList[oldItemPosition] == newList[newItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val diffBundle = Bundle()
        diffBundle.putString(
                "promotion_bundle",
                Gson().toJson(newList[newItemPosition])
        )
        return diffBundle
    }
}
