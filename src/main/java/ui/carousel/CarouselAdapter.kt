/*
 * Feeds a RecyclerView a carousel of pictures that appears endless: whenever items exist it
 * reports Integer.MAX_VALUE positions and maps each position back to an item with position %
 * items.size. onCreateViewHolder saves the parent's context and passes the stored width to each
 * new holder, which resizes its root view. onBindViewHolder then loads the picture through Glide
 * with that context and sends taps to the listener with the item's url. setWidth must run before
 * holders are created, because a holder reads the width only when it is built. setItems replaces
 * the list and dispatches a DiffUtil result.
 */
package ui.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config3.CarouselItem
import app.diff.PictureDiffCallback
import app.extensions.dpToPxTruncated
import app.extensions.originalPictureUrl
import app.ui.binding.CarouselItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import fortuna.vegas.android.presentation.carousel.CarouselView
import fortuna.vegas.android.sk.R

internal class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    /**
     * Null until the first onCreateViewHolder call; while it is null, onBindViewHolder loads no
     * image.
     */
    private var context: Context? = null
    private var items = emptyList<CarouselItem>()
    private var listener: CarouselView.CarouselListener? = null
    /**
     * -1 means no width was set, so holders keep their inflated layout width.
     */
    private var width = -1

    // Endless carousel: positions wrap around the item list
    override fun getItemCount() = if (items.isNotEmpty()) Integer.MAX_VALUE else 0

    /**
     * Positions run far past the list size, so the item is picked by position % items.size; with 3
     * items, position 7 binds item 1.
     */
    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Built on every bind; the corner radius is 7 dp converted to whole pixels.
        val options = RequestOptions().transforms(FitCenter(), RoundedCorners(7.dpToPxTruncated()))
        context?.let {
            Glide.with(it)
                .load(this.items[position % items.size].pictureId.originalPictureUrl())
                .apply(options)
                .into(holder.binding.imageCarousel)
        }

        // The click lambda captures the adapter position, so it finds its item with the same
        // modulo when it fires.
        holder.binding.imageCarousel.setOnClickListener { onItemClick(position, it) }
    }

    private fun onItemClick(position: Int, view: View) {
        // Reports only the url of the tapped item and does nothing when no listener is set.
        listener?.onItemSelected(items[position % items.size].url)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // Saved for the Glide loads in onBindViewHolder.
        context = parent.context
        return CarouselViewHolder(
            CarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this.width
        )
    }

    /**
     * Affects only holders created after this call; existing holders keep their size.
     */
    fun setWidth(width: Int) {
        this.width = width
    }

    fun getItems() = items

    /**
     * The diff is computed against the old list before the field is replaced, then dispatched so
     * the RecyclerView receives the change notifications.
     */
    fun setItems(carouselItems: List<CarouselItem>) {
        val diff =
            DiffUtil.calculateDiff(PictureDiffCallback(this.items, carouselItems))
        this.items = carouselItems
        diff.dispatchUpdatesTo(this)
    }

    fun setListener(listener: CarouselView.CarouselListener?) {
        this.listener = listener
    }

    internal class CarouselViewHolder(val binding: CarouselItemBinding, width: Int) :
        RecyclerView.ViewHolder(binding.root) {

        private val root = binding.root
        init {
            // Resizes only when a width was set and differs from the inflated one; height is width
            // divided by the aspect-ratio string resource, e.g. width 900 with a ratio of 1.5
            // gives height 600.
            if(width != -1 && width != root.layoutParams.width) {
                root.layoutParams.width = width
                root.layoutParams.height = (width / root.context.resources.getString(R.string.carousel_aspect_ratio).toFloat()).toInt()
            }
        }
    }
}
