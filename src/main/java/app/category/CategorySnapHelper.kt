package app.category

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * @param positionDelta number of items a fling moves past the current snap view
 */
class CategorySnapHelper(private var positionDelta: Int) : SnapHelper() {

    /**
     * Stays false within this class, so the start-aligned paths are the ones taken.
     */
    private var snapToCenter = false

    /**
     * Created on first use and then cached, so each helper stays bound to the layout manager it
     * was first created with.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null


    /**
     * Returns [dx, dy]; the entry for an axis the layout manager can't scroll stays 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out: IntArray = IntArray(2)
        out[0] = if (layoutManager.canScrollHorizontally())
            if (snapToCenter) distanceToCenter(
                layoutManager,
                targetView,
                getHorizontalHelper(layoutManager)
            ) else distanceToStart(targetView, getHorizontalHelper(layoutManager))
        else
            0
        out[1] = if (layoutManager.canScrollVertically())
            if (snapToCenter) distanceToCenter(
                layoutManager,
                targetView,
                getVerticalHelper(layoutManager)
            ) else distanceToStart(targetView, getVerticalHelper(layoutManager))
        else
            0
        return out
    }


    /**
     * Finds the view to snap to, checking the vertical orientation first and then the horizontal one.
     *
     * @param layoutManager the [RecyclerView.LayoutManager] associated with the attached [RecyclerView].
     * @return the snap view if found. Null otherwise
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // The vertical axis is checked first, so a manager that scrolls both ways snaps
        // vertically.
        if (layoutManager.canScrollVertically()) {
            return if (snapToCenter) findCenterView(
                layoutManager,
                getVerticalHelper(layoutManager)
            ) else findStartView(
                layoutManager,
                getVerticalHelper(layoutManager)
            )
        } else if (layoutManager.canScrollHorizontally()) {
            return if (snapToCenter) findCenterView(
                layoutManager,
                getHorizontalHelper(layoutManager)
            ) else findStartView(
                layoutManager,
                getHorizontalHelper(layoutManager)
            )
        }
        return null
    }


    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        var targetPos: Int = RecyclerView.NO_POSITION
        val itemCount: Int = layoutManager.itemCount
        // An empty list has nothing to snap to.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val currentView = (if (layoutManager.canScrollVertically())
            if (snapToCenter) findCenterView(
                layoutManager,
                getVerticalHelper(layoutManager)
            ) else findStartView(
                layoutManager,
                getVerticalHelper(layoutManager)
            )
        else if (layoutManager.canScrollHorizontally()) {
            if (snapToCenter) {
                findCenterView(
                    layoutManager,
                    getHorizontalHelper(layoutManager)
                )
            } else {
                findStartView(layoutManager, getHorizontalHelper(layoutManager))
            }
        } else null)
            ?: return RecyclerView.NO_POSITION

        targetPos = layoutManager.getPosition(currentView)
        if (targetPos == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }

        // A positive velocity on the scrolling axis counts as a forward fling.
        val scrollingForward: Boolean = if (layoutManager.canScrollHorizontally()) velocityX > 0 else (velocityY > 0)

        // True when the scroll vector toward the last item points negative, as in a reversed
        // layout. Managers that don't provide scroll vectors count as not reversed.
        val forwardDirection: Boolean = if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            val vectorForEnd: PointF? =
                (layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider).computeScrollVectorForPosition(
                    itemCount - 1
                )
            vectorForEnd != null && (vectorForEnd.x < 0 || vectorForEnd.y < 0)
        } else {
            false
        }

        // move the target by positionDelta items in the fling direction
        if (forwardDirection) {
            if (scrollingForward) {
                targetPos -= positionDelta
            }
        } else {
            if (scrollingForward) {
                targetPos += positionDelta
            }
        }

        return targetPos.coerceIn(0, itemCount - 1)
    }

    /**
     * Called when the target view is available and we need to know the exact distance required to
     * get it into the center of the RecyclerView. The padding is taken into account only when the
     * layout manager clips to padding.
     *
     * @param layoutManager     The LayoutManager instance for the RecyclerView.
     * @param targetView        The view to which we want to calculate the distance.
     * @param helper            OrientationHelper instance.
     * @return The pixels we need to scroll by.
     */
    private fun distanceToCenter(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
        helper: OrientationHelper
    ): Int {
        val containerSpaceStart: Int
        val containerSpaceEnd: Int
        // Without padding clipping, the whole view from 0 to end counts as container space.
        // Example: width 400 with 16 px padding on each side and clipping gives a center of 200; a
        // child starting at 250 and 100 wide has its center at 300, so the result is 100.
        if (layoutManager.clipToPadding) {
            containerSpaceStart = helper.startAfterPadding
            containerSpaceEnd = helper.endAfterPadding
        } else {
            containerSpaceStart = 0
            containerSpaceEnd = helper.end
        }
        val containerSpace: Int = containerSpaceEnd - containerSpaceStart
        val containerCenter: Int = containerSpaceStart + containerSpace / 2

        val childStart: Int = helper.getDecoratedStart(targetView)
        val childCenter: Int = childStart + helper.getDecoratedMeasurement(targetView) / 2
        return childCenter - containerCenter
    }

    /**
     * Return the distance we need to scroll in order to line up the start of the view with the
     * start of the container after padding.
     *
     * @param targetView The view which we want to align with the start of the list
     * @param helper     OrientationHelper instance
     * @return The pixels distance
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        // Example: a child whose decorated start is 40, with 16 px start padding, needs a scroll
        // of 24. The result is negative when the child starts inside the padding.
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount: Int = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        val containerSpaceStart: Int
        val containerSpaceEnd: Int
        if (layoutManager.clipToPadding) {
            containerSpaceStart = helper.startAfterPadding
            containerSpaceEnd = helper.endAfterPadding
        } else {
            containerSpaceStart = 0
            containerSpaceEnd = helper.end
        }
        val containerSpace: Int = containerSpaceEnd - containerSpaceStart
        val containerCenter: Int = containerSpaceStart + containerSpace / 2
        var absClosest: Int = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childSpaceStart: Int = helper.getDecoratedStart(child)
            val childSize: Int = helper.getDecoratedMeasurement(child)
            val childCenter: Int = childSpaceStart + childSize / 2
            val absDistance: Int = abs(childCenter - containerCenter)
            // The comparison is strict, so on a tie the earlier child wins.
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }

    /**
     * Return the first completely visible child if at least half of it is shown, otherwise the
     * child after it. Returns null when the last item is already completely visible.
     *
     * @param layoutManager The [RecyclerView.LayoutManager] to which the
     * first child view is queried
     * @param helper        The relevant [OrientationHelper] for the attached
     * [RecyclerView.LayoutManager]
     * @return the child view to snap to, or null.
     */
    private fun findStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstChildPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
            val isLastItem: Boolean =
                layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1

            // Returns null when no child is completely visible, and when the last item is already
            // completely visible, so no snap happens at the end of the list.
            if (firstChildPosition != RecyclerView.NO_POSITION && !isLastItem) {
                val child = layoutManager.findViewByPosition(firstChildPosition)
                // The end is measured from 0, not from the padding. Example: a child 100 wide
                // whose end sits at 60 is kept; at 40 the next one is used.
                return if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0
                ) child
                else {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() !=
                        layoutManager.itemCount - 1
                    ) {
                        // Null if that position is not laid out.
                        layoutManager.findViewByPosition(firstChildPosition + 1)
                    } else {
                        return null
                    }
                }
            }

            return null
        }
        return findCenterView(layoutManager, helper)
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }
}
