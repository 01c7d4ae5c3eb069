/*
 * Makes RecyclerView flings settle on the item LinearSnapHelper currently picks as the snap view,
 * instead of one chosen from the fling velocity.
 */
package app.bonus

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snap helper whose target position is always the position of the currently snapped view.
 */
internal class BonusSnapHelper : LinearSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        // A layout manager that cannot provide scroll vectors gets no target position.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }

        // velocityX and velocityY are ignored, so a fast fling cannot skip past neighbouring
        // items.
        val snapView: View = super.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(snapView)
        return if (position != RecyclerView.NO_POSITION) {
            position
        } else {
            RecyclerView.NO_POSITION
        }
    }
}
