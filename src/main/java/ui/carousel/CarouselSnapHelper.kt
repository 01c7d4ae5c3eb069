/*
 * Picks the snap target after a fling on the carousel and logs an analytics event every time a
 * target is requested. It needs a layout manager that provides scroll vectors, then reads visible
 * positions through LinearLayoutManager. The choice between the first visible, last visible and
 * currently snapped position depends on how horizontal velocity compares with MIN_FLING_VELOCITY.
 */
package ui.carousel

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.analytics.AnalyticsTracker

class CarouselSnapHelper : LinearSnapHelper() {

    companion object {
        /**
         * Threshold for horizontal fling velocity, which RecyclerView gives in pixels per second.
         */
        private const val MIN_FLING_VELOCITY = 400
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        // Logged before any early return, so even a query with no target counts as a move.
        val bundle = Bundle()
        bundle.putString("vegas", "vegas")
        AnalyticsTracker.logEvent("casino_carousel_move", bundle)

        val providesScrollVector = layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider

        if (!providesScrollVector) {
            return RecyclerView.NO_POSITION
        }

        // With no view to snap to, there is no target.
        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION

        // Read as a LinearLayoutManager to get the first and last visible positions.
        val realLayout = layoutManager as LinearLayoutManager

        val first = realLayout.findFirstVisibleItemPosition()
        val last = realLayout.findLastVisibleItemPosition()
        val current = realLayout.getPosition(currentView)
        val forwardDirection: Boolean = velocityX > MIN_FLING_VELOCITY
        // Falls back to the first visible item
        var diff = first
        // With first 4, last 6 and current 5: velocityX 800 picks 6, velocityX exactly 400 picks 5
        // because it is not strictly greater, and any lower or negative velocity picks 4.
        when {
            forwardDirection -> {
                diff = last
            }
            velocityX >= MIN_FLING_VELOCITY -> {
                diff = current
            }
        }
        return if (diff != RecyclerView.NO_POSITION) {
            diff
        } else {
            RecyclerView.NO_POSITION
        }
    }
}
