/*
 * Tells DiffUtil how the adapter's old and new bonus lists differ, matching items by equality; the
 * constructor takes the new list first. When the sizes differ, every matched item is reported as
 * changed, so all rows rebind and their position counters refresh. A changed item carries its new
 * version as JSON in a Bundle payload.
 */
package app.bonus

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.Gson
import fortuna.vegas.android.data.model.retrofit.response.BonusItem

class BonusDiffCallback(private val newItems: List<BonusItem>, private val oldItems: List<BonusItem>) :
    DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newItems.size == oldItems.size && oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newItems[newItemPosition] == oldItems[oldItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val bundle = Bundle()
            val bonusItem = newItems[newItemPosition]
            bundle.putString("bonus_bundle", Gson().toJson(bonusItem))
            return bundle
    }
}
