/*
 * Lets DiffUtil compare lists of CategoryWrapper rows. Rows are matched by category id, a row
 * refreshes when its games change, and the new games are sent as JSON.
 */
package app.diff

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.config3.CategoryWrapper
import com.google.gson.Gson

/**
 * The new list comes first in the constructor, so swapped arguments would make DiffUtil read the
 * two lists backwards.
 */
class GameGroupDiffCallback(
    private val newList: List<CategoryWrapper>,
    private val oldList: List<CategoryWrapper>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newList[newItemPosition].category.id == oldList[oldItemPosition].category.id

    /**
     * Changed whenever the list sizes differ or any game's id or isFavorite differs at the same index;
     * other game fields are ignored.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        newList.size == oldList.size &&
                newList[newItemPosition].games.size == oldList[oldItemPosition].games.size &&
                newList[newItemPosition].games.mapIndexed { i, game ->
                    game.id == oldList[oldItemPosition].games[i].id &&
                    game.isFavorite == oldList[oldItemPosition].games[i].isFavorite
                }.all { it }

    /**
     * The payload key games_bundle holds the new row's whole games list serialized by Gson, so the
     * receiver must parse it back as the same list type.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val diffBundle = Bundle()
        val newEntity = newList[newItemPosition]
        diffBundle.putString("games_bundle", Gson().toJson(newEntity.games))
        return diffBundle
    }
}
