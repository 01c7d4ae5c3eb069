/*
 * Compares two Game lists for DiffUtil. Games are matched by id and count as changed only when
 * isFavorite flips, so edits to any other field produce no row update.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.data.Game

class GameDiffCallback(
    private val oldGameEntityList: List<Game>,
    private val newGameEntityList: List<Game>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldGameEntityList.size

    override fun getNewListSize(): Int = newGameEntityList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldGameEntityList[oldItemPosition].id == newGameEntityList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldGameEntityList[oldItemPosition].isFavorite == newGameEntityList[newItemPosition].isFavorite
}
