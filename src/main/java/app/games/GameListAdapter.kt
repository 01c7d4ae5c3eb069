/*
 * Shows game tiles, each with a Glide thumbnail, a favorite star, an info icon, a corner label and
 * a live jackpot ticker. Tile, star and info clicks become calls on the GameListCallbacks
 * listener. Each holder keeps the LiveData and Observer for its ticker: binding removes the old
 * observer before subscribing to the ticker for the new game, and onViewRecycled removes it again,
 * so a reused row does not keep updating from an earlier game. New lists arrive through
 * submitGames, which diffs, swaps and dispatches.
 */
package app.games

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config3.JackpotTicker
import app.data.Game as GameEntity
import app.diff.GameDiffCallback
import app.extensions.JackpotViewModel
import app.extensions.dpToPxTruncated
import app.extensions.pictureUrl
import currency.Repository
import app.ui.binding.GameCategoryItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import fortuna.vegas.android.sk.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GameListAdapter(
    private val jackpotViewModel: JackpotViewModel,
    private val listener: GameListCallbacks,
) : RecyclerView.Adapter<GameListAdapter.GameViewHolder>(), KoinComponent {

    private var gameList = ArrayList<GameEntity>()

    /**
     * Both services are resolved lazily through Koin on first access.
     */
    private val favoriteService by inject<AppConfig>()
    private val currencyFormatter by inject<Repository>()

    private fun onFavoriteToggle(game: GameEntity, view: View) {
        // Passes the favorite state the bound item had, not a toggled value; the listener decides
        // what to do with it.
        listener.onFavoriteChanged2(game.id, game.isFavorite)
    }

    private fun onInfoClick(game: GameEntity, view: View) {
        listener.onGameSelected(game.id)
    }

    private fun onGameTileClick(game: GameEntity, view: View) {
        // Null url type, game code and name are sent as empty strings because the listener takes
        // non-null values.
        listener.openGame2(
            game.urlType ?: "", game.gameCode ?: "", game.id, game.name ?: "",
        )
    }

    private fun bindJackpotAmount(holder: GameViewHolder, jackpot: JackpotTicker?) {
        // A null ticker or a null amount leaves the previous ticker text in place.
        jackpot?.amount?.let { amount ->
            holder.binding.ticker.text = currencyFormatter.format(amount, false, true)
            holder.binding.ticker.invalidate()
        }
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val item = gameList[position]
        val context = holder.itemView.context
        // Rebuilt on each bind: center crop, corners rounded by 3 dp converted to pixels, and an
        // empty thumbnail while loading.
        val requestOptions = RequestOptions().apply {
            transforms(CenterCrop(), RoundedCorners(3.dpToPxTruncated()))
            placeholder(R.drawable.thumb_empty)
        }

        holder.gameId = item.id
        // Detaches this holder's observer from the ticker it watched for its previous item before
        // the LiveData is replaced; without this the old ticker would keep writing into this row.
        holder.jackpotObserver?.let { holder.jackpotLiveData?.removeObserver(it) }
        holder.jackpotLiveData = jackpotViewModel.findTickerForGame(item)
        Glide.with(context)
            .load(item.verticalThumbnailId?.pictureUrl())
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .into(holder.binding.gameImage)

        holder.binding.isFavorite.background = if (item.isFavorite) {
            ContextCompat.getDrawable(context, R.drawable.ic_star_filled)
        } else ContextCompat.getDrawable(context, R.drawable.ic_star)

        holder.binding.isFavorite.setOnClickListener { view ->
            onFavoriteToggle(item, view)
        }

        holder.binding.infoIcon.setOnClickListener { view -> onInfoClick(item, view) }

        holder.binding.gameImage.setOnClickListener { view -> onGameTileClick(item, view) }

        // An empty or missing jackpot code hides the ticker
        holder.binding.tickerLayout.isVisible = !item.jackpotCode.isNullOrEmpty()

        holder.jackpotObserver = Observer { jackpot ->
            bindJackpotAmount(holder, jackpot)
        }

        // The context is cast to LifecycleOwner, so the hosting context must be one; the observer
        // ends when that lifecycle is destroyed or when it is removed.
        holder.jackpotObserver?.let { holder.jackpotLiveData?.observe(context as LifecycleOwner, it) }

        // One label is shown, chosen by priority: jackpot, then new, hot, popular; for example a
        // new and hot game without a jackpot code gets the new icon.
        holder.binding.labelImage.setImageDrawable(
            if (!item.jackpotCode.isNullOrEmpty()) {
                context.getDrawable(R.drawable.ic_game_category_jackpot)
            } else if (item.newGame) {
                context.getDrawable(R.drawable.ic_new)
            } else if (item.hot) {
                context.getDrawable(R.drawable.ic_hot)
            } else if (item.popular) {
                context.getDrawable(R.drawable.ic_popular)
            } else null,
        )
    }

    override fun getItemCount(): Int {
        return gameList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding =
            GameCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return GameViewHolder(binding)
    }

    override fun onViewRecycled(holder: GameViewHolder) {
        super.onViewRecycled(holder)
        // Releases the ticker subscription when the row is recycled, matching the removal done at
        // bind time.
        holder.jackpotObserver?.let { holder.jackpotLiveData?.removeObserver(it) }
    }

    fun submitGames(newData: List<GameEntity>) {
        // The diff is computed against the old list while it is still held, before it is cleared.
        val diffResult = DiffUtil.calculateDiff(GameDiffCallback(gameList, newData))
        gameList.clear()
        gameList.addAll(newData)
        diffResult.dispatchUpdatesTo(this)
    }

    class GameViewHolder(
        val binding: GameCategoryItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        var gameId: String? = null
        /**
         * Both are replaced on every bind and hold the ticker source and observer for the game
         * currently shown.
         */
        var jackpotObserver: Observer<JackpotTicker?>? = null
        var jackpotLiveData: MutableLiveData<JackpotTicker>? = MutableLiveData()
    }
}
