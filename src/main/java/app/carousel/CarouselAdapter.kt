/*
 * Binds a list of text carousel items into RecyclerView rows, each showing a rounded picture
 * loaded with Glide, a title, a description and an action label. With more than one item the
 * adapter reports a huge item count and maps every adapter position back into the list with a
 * modulo, so the items repeat in a cycle. The Context is captured in onCreateViewHolder and reused
 * for image loading in onBindViewHolder. A tap on a row's container goes to the listener set
 * through setItemClickListener, which receives that item's url.
 */
package app.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.dpToPxTruncated
import app.extensions.originalPictureUrl
import app.ui.binding.CarouselTextItemBinding
import app.config3.TextCarouselItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import fortuna.vegas.android.presentation.carousel.CarouselView
import fortuna.vegas.android.sk.R

class CarouselAdapter(
    private val items: List<TextCarouselItem>,
) : RecyclerView.Adapter<CarouselAdapter.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder; while it is null, binding skips the image load
     * but still sets the texts.
     */
    private var context: Context? = null
    private var itemClickListener: CarouselView.CarouselListener? = null
    /**
     * -1 means no width is known yet, and new holders then keep the size from the inflated layout.
     */
    private var parentWidth = -1

    /**
     * Taps are ignored while no listener is set; position is the raw adapter position, so it is
     * wrapped before indexing.
     */
    private fun onItemClicked(position: Int, view: View) {
        val listener = itemClickListener
        if (listener != null) {
            val item = items[wrapPosition(position)]
            listener.onItemSelected(item.url)
        }
    }

    /**
     * With 3 items, position 7 maps to 7 % 3 = 1; with a single item the count is 1, so the only
     * position is 0 and needs no wrapping.
     */
    private fun wrapPosition(position: Int): Int =
        if (items.size > 1) {
            position % items.size
        } else {
            position
        }

    // With more than one item the list scrolls endlessly; positions wrap around.
    override fun getItemCount(): Int =
        if (items.size > 1) {
            Int.MAX_VALUE
        } else {
            items.size
        }

    fun getItems(): List<TextCarouselItem> = items

    /**
     * Every index into items goes through wrapPosition, because positions can run up to
     * Int.MAX_VALUE - 1.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // FitCenter runs before RoundedCorners, so the corners are rounded on the fitted image;
        // the 10 dp radius is converted to whole pixels.
        val options = RequestOptions()
            .transforms(
                FitCenter(),
                RoundedCorners(10.dpToPxTruncated())
            )
        context?.let {
            Glide
                .with(it)
                .load(
                    items[wrapPosition(position)].pictureId.originalPictureUrl()
                )
                .apply(options)
                .into(holder.getImage())
        }

        holder.getTitle().text = items[wrapPosition(position)].title
        holder.getDescription().text = items[wrapPosition(position)].text
        holder.getActionButton().text = items[wrapPosition(position)].actionButton
        // The closure keeps the raw position, and onItemClicked wraps it again when the tap
        // arrives.
        holder.getContainer().setOnClickListener {
            onItemClicked(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = CarouselTextItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // parentWidth is read only when a holder is created, so holders made before setParentWidth
        // keep their inflated size.
        return ViewHolder(binding, parentWidth, parent.context)
    }

    fun setParentWidth(width: Int) {
        parentWidth = width
        // Rebinds every row; holders that already exist are not resized.
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: CarouselView.CarouselListener?) {
        itemClickListener = listener
    }

    class ViewHolder(
        private val binding: CarouselTextItemBinding,
        parentWidth: Int,
        context: Context,
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        private val image: ImageView = binding.imageText
        private val title: TextView = binding.titleText
        private val description: TextView = binding.descriptionText
        private val actionButton: TextView = binding.actionButtonText
        private val container: ConstraintLayout = binding.container

        init {
            // Resizes only when a width was set and differs from the current one; height is width
            // divided by the ratio string, which must parse as a float. For example, width 900
            // with a ratio of 1.5 gives height 600.
            if (parentWidth != -1 && parentWidth != container.layoutParams.width) {
                container.layoutParams.width = parentWidth
                container.layoutParams.height =
                    (parentWidth / context.resources.getString(R.string.carousel_aspect_ratio).toFloat()).toInt()
            }
        }

        fun getActionButton(): TextView = actionButton

        fun getDescription(): TextView = description

        fun getImage(): ImageView = image

        fun getContainer(): ConstraintLayout = container

        fun getTitle(): TextView = title
    }
}
