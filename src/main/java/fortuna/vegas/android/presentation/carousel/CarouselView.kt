/*
 * Shows a horizontal, snapping carousel that moves forward one item every four seconds. setData
 * fills the injected adapter, sizes items to the screen width less padding, attaches a layout
 * manager and starts the timer. A runnable that reposts itself drives the movement, and the
 * autoScrollActive flag keeps only one copy posted. Dragging, and the hidden and shown callbacks,
 * stop and restart it.
 */
package fortuna.vegas.android.presentation.carousel

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config3.CarouselItem
import app.ui.binding.CarouselViewBinding

import callbacks.VisibilityListener

import fortuna.vegas.android.sk.R
import fortuna.vegas.android.utils.lifecycle.observers.customview.CustomViewLifecycleObserver

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ui.carousel.CarouselAdapter
import ui.carousel.CarouselSnapHelper

/**
 * Used in homepage to display carousel with custom autoscroll implementation
 */
class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VisibilityListener, KoinComponent {
    interface CarouselListener {
        fun onItemSelected(item: String)
    }

    /**
     * While the flag is set, the runnable advances one item and reposts itself after 4000 ms, so
     * clearing the flag ends the loop at its next tick.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (autoScrollActive) {
                advanceToNextItem()
                postDelayed(this, 4000)
            }
        }
    }

    private var layoutManager: LinearLayoutManager? = null
    private var binding: CarouselViewBinding? = null
    private var autoScrollActive: Boolean = false

    /**
     * Koin resolves the adapter on first access.
     */
    private val adapterLazy = inject<CarouselAdapter>()
    internal val adapter: CarouselAdapter
        get() = adapterLazy.value

    var listener: CarouselListener? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A drag pauses the auto-scroll and reaching idle restarts it. The idle state after an
            // automatic scroll does nothing because the flag is still set.
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    stopAutoScroll()
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    startAutoScroll()
                }
            }
        }
    }

    init {
        binding = CarouselViewBinding.inflate(LayoutInflater.from(context), this, true)

        val recycler_carousel = binding?.recyclerCarousel
        val snapHelper = CarouselSnapHelper()
        snapHelper.attachToRecyclerView(recycler_carousel)

        CustomViewLifecycleObserver.addHandler(this)
    }

    fun setData(carouselItems: List<CarouselItem>) {
        adapter.setItems(carouselItems)
        updateItemWidth()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.recyclerCarousel?.apply {
            setLayoutManager(this@CarouselView.layoutManager)
            adapter = this@CarouselView.adapter
            // The list starts at half of Int.MAX_VALUE, 1073741823, so the first visible position
            // is far from zero.
            scrollToPosition(Integer.MAX_VALUE / 2)
            addOnScrollListener(scrollListener)
        }
        startAutoScroll()
    }

    private fun advanceToNextItem() {
        val layoutManager = layoutManager
        // Without a layout manager, the position counts as 0. Only the exact last index wraps to
        // 0: with 3 items, position 2 goes to 0, while 1073741823 goes to 1073741824.
        val currentPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val moveToPosition: Int
        val shouldMoveToZeroIndex = currentPosition == adapter.getItems().size - 1
        moveToPosition = when (shouldMoveToZeroIndex) {
            true -> 0
            else -> currentPosition + 1
        }
        binding?.recyclerCarousel?.smoothScrollToPosition(moveToPosition)
    }

    private fun getScreenWidth(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return displayMetrics.widthPixels
    }

    private fun updateItemWidth() {
        val screenWidth = getScreenWidth()
        // getDimension returns pixels as a float, which is truncated before doubling. For example,
        // a 1080 px screen with 16 px padding gives items 1048 px wide.
        val horizontalMargins =
            resources.getDimension(R.dimen.homepage_padding).toInt() * 2    //content padding * 2 (left and right)
        adapter.setWidth(screenWidth - horizontalMargins)
    }

    private fun startAutoScroll() {
        // The flag stops a second call from posting a second runnable.
        if (!autoScrollActive) {
            postDelayed(autoScrollRunnable, 4000L)
            autoScrollActive = true
        }
    }

    private fun stopAutoScroll() {
        if (autoScrollActive) {
            // Removing the pending post matters as well as clearing the flag; otherwise a restart
            // before the old post fires would leave two runnables looping.
            removeCallbacks(autoScrollRunnable)
            autoScrollActive = false
        }
    }

    override fun onHidden() {
        stopAutoScroll()
    }

    override fun onShown() {
        startAutoScroll()
    }

    companion object

}
