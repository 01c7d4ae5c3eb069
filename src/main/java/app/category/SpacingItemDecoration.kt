/*
 * Gives every list item a top offset of topSpacing pixels and a right offset of zero; the other
 * sides are not set here.
 */
package app.category

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val topSpacing: Int): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = 0
        outRect.top = topSpacing
    }
}
