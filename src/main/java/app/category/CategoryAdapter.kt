/*
 * Binds a list of ImageItem categories to RecyclerView rows, each showing the item's name and an
 * icon chosen by matching that name. An optional row width, set through setItemWidth, is written
 * into each row's layout params during binding, and setting it rebinds every row so the change
 * shows at once. A tap on a row passes the item's id and name to the CategorySelectListener set
 * with setClickListener, if there is one.
 */
package app.category

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.ImageItem
import app.ui.binding.CategoriesItemBinding
import fortuna.vegas.android.sk.R
import java.util.Locale

class CategoryAdapter(
    private val context: Context,
    private val categoryItems: List<ImageItem>
): RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Holds the inflated binding; its container view is the row root and the click target.
     */
    class CategoryViewHolder(val binding: CategoriesItemBinding): RecyclerView.ViewHolder(binding.container)

    /**
     * -1 means no width was set, so rows keep the width from the inflated layout.
     */
    private var itemWidth: Int = -1
    /**
     * Null means taps on rows do nothing.
     */
    private var clickListener: CategorySelectListener? = null

    /**
     * Trims and lowercases the name with the default locale before matching, so " Live Casino "
     * picks ic_cic_live_casino. Several names share one icon, and any name not listed gets
     * ic_cic_all. If getDrawable returns null for the chosen resource, ic_cic_all is loaded
     * instead.
     */
    private fun getCategoryIcon(categoryName: String): Drawable {
        return context.getDrawable(
            when(categoryName.trim().lowercase(Locale.getDefault())) {
                "nejhranější" -> R.drawable.ic_cic_hot_games
                "4 válcové" -> R.drawable.ic_cic_4slot
                "3 válcové" -> R.drawable.ic_cic_3slot
                "popular" -> R.drawable.ic_cic_slots
                "jackpoty" -> R.drawable.ic_cic_jackpots
                "live" -> R.drawable.ic_cic_live_casino
                "live casino" -> R.drawable.ic_cic_live_casino
                "fazi" -> R.drawable.ic_cic_fazi
                "egt" -> R.drawable.ic_cic_egt
                "yggdrasil" -> R.drawable.ic_cic_yggdrasil
                "popularno" -> R.drawable.ic_cic_slots
                "casino" -> R.drawable.ic_cic_live_casino
                "apollo" -> R.drawable.ic_cic_apollo
                "synot" -> R.drawable.ic_cic_synot
                "novomatic" -> R.drawable.ic_cic_novomatic
                "habanero" -> R.drawable.ic_cic_habanero
                "play'n go" -> R.drawable.ic_cic_playandgo
                "playngo" -> R.drawable.ic_cic_playandgo
                "top hry" -> R.drawable.ic_cic_hot_games
                "playtech" -> R.drawable.ic_cic_playtech
                "adell" -> R.drawable.ic_cic_adell
                "nove" -> R.drawable.ic_cic_new
                "nové" -> R.drawable.ic_cic_new
                "nové hry" -> R.drawable.ic_cic_new
                "top jocuri" -> R.drawable.ic_cic_hot_games
                "jocuri noi" -> R.drawable.ic_cic_new
                "kajot" -> R.drawable.ic_cic_kajot
                "ruleta" -> R.drawable.ic_cic_roulette
                "blackjack" -> R.drawable.ic_cic_blackjack
                "poker" -> R.drawable.ic_cic_video_poker
                "isoftbet" -> R.drawable.ic_cic_isoftbet
                "automaty" -> R.drawable.ic_cic_slots
                "deskové hry" -> R.drawable.ic_cic_desk_games
                "jackpoturi" -> R.drawable.ic_cic_jackpots
                "gameart" -> R.drawable.ic_cic_gameart
                "netent" -> R.drawable.ic_cic_netent
                "jocuri de masa" -> R.drawable.ic_cic_desk_games
                else -> R.drawable.ic_cic_all
            }
        ) ?: context.getDrawable(R.drawable.ic_cic_all)!!
    }

    fun setItemWidth(itemWidth: Int) {
        this.itemWidth = itemWidth
        // Rebinds all rows so onBindViewHolder applies the new width to rows already on screen.
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: CategorySelectListener?) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int = categoryItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(CategoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Writes the width only when one was set and it differs from the row's current width, e.g.
        // 240 over a 200 row. When no width is set, a recycled row keeps whatever width it already
        // had.
        if(itemWidth != -1 && itemWidth != holder.itemView.layoutParams.width) {
            holder.itemView.layoutParams.width = itemWidth
        }
        val binding = holder.binding
        binding.categoryTitle.text = categoryItems[position].name
        binding.categoryImage.setImageDrawable(getCategoryIcon(categoryItems[position].name))
        binding.container.setOnClickListener {
            // The listener is read when the tap happens, so a listener set after binding still
            // receives taps.
            clickListener?.onCategorySelected(categoryItems[position].id, categoryItems[position].name)
        }
    }
}
