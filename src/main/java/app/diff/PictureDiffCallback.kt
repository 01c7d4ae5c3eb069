/*
 * Diffs two CarouselItem lists by id. A slide counts as changed when its pictureId or its url
 * differs.
 */
package app.diff

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.config3.CarouselItem
import com.google.gson.Gson

class PictureDiffCallback(
    private val oldList: List<CarouselItem>,
    private val newList: List<CarouselItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].pictureId == newList[newItemPosition].pictureId && oldList[oldItemPosition].url == newList[newItemPosition].url
    }

    override fun getChangePayload(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Any? {
        // Each value is stored as Gson JSON, not raw; a String url, for example, arrives wrapped
        // in quotes and must be parsed before use.
        return Bundle().apply {
            putString("carousel_pic", Gson().toJson(newList[newItemPosition].pictureId))
            putString("carousel_url", Gson().toJson(newList[newItemPosition].url))
        }
    }
}
