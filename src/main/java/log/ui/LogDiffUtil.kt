/*
 * Tells DiffUtil how the adapter's old and new filtered log lists match. Entries are matched by
 * id. A matched entry is redrawn when its collapsed state, value or time differs.
 */
package log.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.LogEntry

class LogDiffUtil(private val oldGameEntityList: List<LogEntry>, private val newGameEntityList: List<LogEntry>) : DiffUtil.Callback() {

    /**
     * Action is not compared, so an entry whose only change is its action counts as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldGameEntityList[oldItemPosition].compressed == newGameEntityList[newItemPosition].compressed &&
                    oldGameEntityList[oldItemPosition].value == newGameEntityList[newItemPosition].value &&
                    oldGameEntityList[oldItemPosition].time == newGameEntityList[newItemPosition].time

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldGameEntityList[oldItemPosition].id == newGameEntityList[newItemPosition].id

    override fun getNewListSize() = newGameEntityList.size

    override fun getOldListSize() = oldGameEntityList.size

}
