/*
 * Shows a horizontally scrolling, snapping list of text items that advances on its own every four
 * seconds. setItems must run before anything else reads the adapter: it builds the adapter and
 * layout manager, jumps to a middle position when there is more than one item, and starts the
 * timer. The timer is a runnable that reposts itself while the autoScrolling flag is set. A drag
 * stops it, a return to idle restarts it, and the onShown and onHidden visibility callbacks start
 * and stop it the same way.
 */
package fortuna.vegas.android.presentation.text.carousel

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselAdapter
import app.config3.TextCarouselItem
import callbacks.VisibilityListener
import fortuna.vegas.android.presentation.carousel.CarouselView
import fortuna.vegas.android.sk.R
import fortuna.vegas.android.utils.lifecycle.observers.customview.CustomViewLifecycleObserver
import ui.carousel.CarouselSnapHelper

class TextCarouselView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ): ConstraintLayout(context, attrs, defStyleAttr), VisibilityListener {
        // Created only in setItems. startAutoScroll and scrollToNext read it, so calling them
        // first (including through onShown) throws.
        private lateinit var adapter: CarouselAdapter
        private var recyclerView: RecyclerView? = null
        private var layoutManager: LinearLayoutManager? = null
        // Guards against double posting: start posts only while this is false, and stop removes
        // callbacks only while it is true.
        private var autoScrolling = false
        private val autoScrollRunnable =
            object : Runnable {
                override fun run() {
                    // Checked on each tick, so a tick already running when auto-scroll stops does
                    // not reschedule itself.
                    if (!autoScrolling) return
                    scrollToNext()
                    postDelayed(this, CAROUSEL_DURATION)
                }
            }
        private val scrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A drag stops the timer, and once the snap settles to idle it restarts,
                    // waiting a full 4000 ms before the next step. Settling after an automatic
                    // step also ends in idle, but startAutoScroll ignores that while the flag is
                    // already set.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> startAutoScroll() // Still
                        RecyclerView.SCROLL_STATE_DRAGGING -> stopAutoScroll() // Touched
                    }
                }
            }

        init {
            inflate(context, R.layout.carousel_text_view, this)
            bindViews()
            recyclerView?.let {
                val snapHelper = CarouselSnapHelper()
                snapHelper.attachToRecyclerView(it)
            }
            CustomViewLifecycleObserver.addHandler(this)
        }

        override fun onHidden() {
            stopAutoScroll()
        }

        override fun onShown() {
            startAutoScroll()
        }

        fun setItems(
            carouselItems: List<TextCarouselItem>,
            listener: CarouselView.CarouselListener?,
        ) {
            adapter = CarouselAdapter(carouselItems)
            updateAdapterWidth()
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView?.apply {
                layoutManager = this@TextCarouselView.layoutManager
                adapter = this@TextCarouselView.adapter
                if (carouselItems.size > 1) {
                    // Start in the middle so the carousel can be scrolled in both directions
                    val pivot = Int.MAX_VALUE / 2
                    scrollToPosition(pivot)
                }
                addOnScrollListener(scrollListener)
                // With a single item this does nothing, because startAutoScroll needs more than
                // one item.
                startAutoScroll()
            }
            adapter.setItemClickListener(listener)
        }

        fun startAutoScroll() {
            // A one-item list never auto-scrolls, and a second call while running does not post a
            // second runnable.
            if (adapter.getItems().size > 1 && !autoScrolling) {
                postDelayed(autoScrollRunnable, CAROUSEL_DURATION)
                autoScrolling = true
            }
        }

        fun stopAutoScroll() {
            if (autoScrolling) {
                removeCallbacks(autoScrollRunnable)
                autoScrolling = false
            }
        }

        private fun scrollToNext() {
            recyclerView?.let { rv ->
                val last = layoutManager?.findLastVisibleItemPosition() ?: 0
                val nextPos = if (last == adapter.getItems().size - 1) 0 else last + 1
                rv.smoothScrollToPosition(nextPos)
            }
        }

        private fun bindViews() {
            recyclerView = findViewById(R.id.rvTextCarousel)
        }

        private fun updateAdapterWidth() {
            // Example: a 1080 px screen with a padding that resolves to 48.0 px gives 1080 - 48 *
            // 2 = 984 px; the float is truncated to an int before doubling.
            adapter.setParentWidth(screenWidth - resources.getDimension(R.dimen.homepage_padding).toInt() * 2)
        }

        // Uses the whole display width in pixels, not the width this view is laid out with.
        private val screenWidth get() = Resources.getSystem().displayMetrics.widthPixels

        companion object {
            private const val CAROUSEL_DURATION = 4000L
        }
    }
