/*
 * Tells DiffUtil how a list of HomeControlItem entries changed. Pairs where both items have
 * adapter view type 1 count as the same item and are then compared by content only; other pairs
 * match only when equal.
 */
package app.diff

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.retrofit.response.HomeControlItem

class ContentDiffCallback(
    private val oldList: List<HomeControlItem>,
    private val newList: List<HomeControlItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    // True when both items have adapter view type 1
    private fun isSameViewType(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].getAdapterViewType() == 1 && newList[newItemPosition].getAdapterViewType() == 1

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (isSameViewType(oldItemPosition, newItemPosition)) return true
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (isSameViewType(oldItemPosition, newItemPosition)) {
            return oldList[oldItemPosition].content == newList[newItemPosition].content
        }
        // A pair that is not type 1 on both sides is always reported unchanged once matched, so
        // equality in areItemsTheSame alone decides its update.
        return true
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val diffBundle = Bundle()
        // The new content is stored as text through a string template, so a null content arrives
        // as the string null.
        diffBundle.putString(
            "content",
            "${newList[newItemPosition].content}"
        )
        return diffBundle
    }
}
