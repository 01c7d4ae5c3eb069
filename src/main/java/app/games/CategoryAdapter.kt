/*
 * Renders a vertical list of game categories, each row holding a category view that shows a header
 * and that category's games. A caller pushes a new list through submitCategories, which diffs it
 * against the held list, swaps the contents and dispatches the changes. Partial updates arrive as
 * a Bundle payload carrying a JSON list of games, which the view holder parses with Gson. Clicks
 * inside each row are forwarded to the shared listener, and category clicks are dropped when the
 * adapter shows favorites.
 */
package app.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config3.CategoryWrapper
import app.data.Game as GameEntity
import app.diff.GameGroupDiffCallback as CategoryWrapperDiffCallback
import app.ui.binding.GamesCategoryItemBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CategoryAdapter(
    var listener: CategoryGameListener,
    private val isFavorites: Boolean,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    companion object

    /**
     * Owned by the adapter and changed in place by submitCategories; getItemCount and both bind
     * methods read it by position.
     */
    private var categories = ArrayList<CategoryWrapper>()

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
    ) {
        val categoryWrapper = categories[position]
        val binding = holder.getBinding()
        val name = categoryWrapper.category.name
        // A category with a null name gets no header call on this bind.
        if (name != null) {
            binding.gameCategoryItemView.setHeader(categoryWrapper.category.id, name)
        }
        binding.gameCategoryItemView.setGames(categoryWrapper.games)

        // Favorites rows hide the see-all control, and the wrapper listener below also ignores
        // category clicks for them.
        if (isFavorites) {
            binding.gameCategoryItemView.hideSeeAll()
        }

        // A new wrapper is set on each bind so it captures this position's categoryWrapper; a
        // category click forwards that wrapper's name, not the name passed in, and is skipped when
        // that name is null.
        binding.gameCategoryItemView.setListener(object : CategoryGameListener {
            override fun onCategoryClick(id: String, name: String) {
                if (isFavorites) {
                    return
                }
                val name = categoryWrapper.category.name
                if (name != null) {
                    listener.onCategoryClick(id, name)
                }
            }

            override fun onGameClick(urlType: String, gameCode: String, gameId: String, gameName: String) {
                listener.onGameClick(urlType, gameCode, gameId, gameName)
            }

            override fun onFavoriteClick(gameId: String, favorite: Boolean) {
                listener.onFavoriteClick(gameId, favorite)
            }

            override fun onGameDetailsClick(gameId: String) {
                listener.onGameDetailsClick(gameId)
            }
        })
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Empty payloads mean a full rebind, which the base class routes to the two-argument
        // overload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it is cast to Bundle; its games_bundle string is
            // JSON that bindGames decodes.
            val bundle: Bundle = payloads[0] as Bundle
            if (bundle.getString("games_bundle") != null) {
                holder.bindGames(bundle.getString("games_bundle")!!)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CategoryViewHolder {
        val binding =
            GamesCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CategoryViewHolder(binding)
    }

    fun submitCategories(newCategories: List<CategoryWrapper>) {
        // The diff runs before the list is cleared, because the callback holds the same list
        // object and clearing first would make it compare against the new contents; the new list
        // is passed first, the held list second.
        val diffResult = DiffUtil.calculateDiff(CategoryWrapperDiffCallback(newCategories, categories))
        categories.clear()
        categories.addAll(newCategories)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    class CategoryViewHolder(
        private val binding: GamesCategoryItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun getBinding(): GamesCategoryItemBinding = binding

        /**
         * Parses a JSON array into a list of Game entities through a TypeToken, which keeps the
         * generic element type, and replaces the row's games with it.
         */
        fun bindGames(games: String) {
            binding.gameCategoryItemView.setGames(
                Gson().fromJson<List<GameEntity>>(games, object : TypeToken<List<GameEntity>>() {}.type),
            )
        }
    }
}
