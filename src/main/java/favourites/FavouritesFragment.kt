/*
 * Shows the games from FavouritesViewModel in a grid, and switches to an empty-state message when
 * the list is empty. onViewCreated creates the adapter, starts observing, fills the empty-state
 * text and then attaches the adapter to the RecyclerView. The binding exists only between
 * onCreateView and onDestroyView. Selecting a game opens a details child fragment, while favourite
 * toggles and game launches are passed on to onFavoriteChanged and openGame.
 */
package favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.data.Game
import app.extensions.JackpotViewModel
import app.extensions.applyPadding
import app.extensions.dpToPxTruncated
import app.games.GamesListFragment.BottomSpacingDecoration
import app.games.GameListAdapter
import app.games.GameListCallbacks
import app.games2.GameDetailsFragment
import app.translations.TranslationManager
import app.ui.binding.FavoritesBinding
import fortuna.vegas.android.sk.R
import navigation.NavigationHost
import navigation.NavigationListener
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FavouritesFragment : BaseChatFragment(), NavigationListener, GameListCallbacks {
    /**
     * Cleared in onDestroyView so the fragment holds no views once they are destroyed.
     */
    private var binding: FavoritesBinding? = null

    // scoped to the hosting activity
    private val gamesViewModel: JackpotViewModel by lazy {
        // Passing the activity as the store owner reuses the activity's instance instead of
        // creating one for this fragment.
        getViewModel<JackpotViewModel>(null, { activity as ViewModelStoreOwner })
    }

    private val favouritesViewModel: FavouritesViewModel by lazy {
        getViewModel<FavouritesViewModel>()
    }
    private var adapter: GameListAdapter? = null

    /**
     * Throws NullPointerException outside the view lifecycle, that is before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): FavoritesBinding {
        return binding!!
    }

    private fun setupRecycler() {
        getBinding().gamesList.apply {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_anim)
            // The qualifier picks the fragment's adapter field rather than the RecyclerView's own
            // adapter property inside apply.
            adapter = this@FavouritesFragment.adapter
            // spanCount comes from the companion object and is currently 3 columns.
            layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)

            // The 10 dp bottom spacing is converted to whole pixels.
            addItemDecoration(BottomSpacingDecoration(10.dpToPxTruncated()))
        }
    }

    private fun showGames(games: List<Game>) {

        // Does nothing while the adapter is still null.
        adapter?.submitGames(games)

    }

    private fun observeViewModel() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // getBinding is not reached after binding is cleared.
        favouritesViewModel.getGames().observe(viewLifecycleOwner) { games ->
            games ?: return@observe
            getBinding().apply {
                // An empty list shows the empty-state group and hides the grid, but leaves the
                // adapter's previous contents in place because showGames is not called.
                if (games.isNotEmpty()) {
                    groupEmptyFavourites.visibility = View.GONE
                    gamesList.visibility = View.VISIBLE
                    showGames(games)
                } else {
                    groupEmptyFavourites.visibility = View.VISIBLE
                    gamesList.visibility = View.GONE
                }
            }
        }
    }

    override fun onNavigationUpdated() {
        val targetView = getBinding().gamesList
        targetView.applyPadding(0)
    }

    private fun bindEmptyText() {
        getBinding().apply {
            // The title and description come from translation keys rather than Android string
            // resources.
            favouriteTitle.text = TranslationManager.getTranslation("favourites.nofavourites")
            favouriteDescription.text = TranslationManager.getTranslation("favourites.description")
        }
    }

    override fun onFavoriteChanged2(
        gameId: String,
        favorite: Boolean
    ) {
        onFavoriteChanged(gameId, favorite)
    }


    /**
     * The details screen is shown as a child of this fragment.
     */
    override fun onGameSelected(gameId: String) {
        val fragment = GameDetailsFragment.newInstance(gameId)

        showChild(fragment)
    }

    override fun openGame2(
        urlType: String,
        gameCode: String,
        gameId: String,
        gameName: String
    ) {
        openGame(urlType, gameCode, gameId, gameName)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FavoritesBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.logScreenView(activity, "favorites")
        (activity as? NavigationHost)?.setTitle(TranslationManager.getTranslation("navigation.favorites"))

        // The adapter is created before observing and before setupRecycler, so both find a
        // non-null adapter. The fragment itself receives the list callbacks.
        adapter = GameListAdapter(gamesViewModel, this)



        observeViewModel()
        bindEmptyText()
        setupRecycler()

    }

    companion object {
        /**
         * A mutable companion field shared by all instances and read in setupRecycler.
         */
        private var spanCount = 3

        fun newInstance(): BaseChatFragment {
            // Starts the fragment with an empty arguments bundle.
            return FavouritesFragment().apply { arguments = Bundle() }
        }
    }


}
