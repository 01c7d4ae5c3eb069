/*
 * Shows the games of one category in a grid. The category id comes from the fragment arguments,
 * and the list and title follow the repository's LiveData. Item callbacks arrive through
 * GameListCallbacks: opening and favoriting are forwarded to inherited methods, and selection
 * shows a details child. The adapter outlives each view, but the binding lives only from
 * onCreateView to onDestroyView.
 */
package app.games

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.extensions.JackpotViewModel
import app.extensions.dpToPxTruncated
import app.extensions.resetScroll
import app.games.repo.GamesRepository
import app.games2.GameDetailsFragment
import app.language.Refreshable
import app.ui.binding.FragmentGamesListBinding
import fortuna.vegas.android.sk.R
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GamesListFragment : BaseChatFragment(), Refreshable, GameListCallbacks {

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * span.
     */
    private var _binding: FragmentGamesListBinding? = null
    private val binding get() = _binding!!
    /**
     * Created once and kept when the view is destroyed, so a new view reuses the same adapter and
     * its games.
     */
    private var adapter: GameListAdapter? = null
    private val repository: GamesRepository by inject()

    private val viewModel: JackpotViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called every time a view is created, including after returning from the back stack.
        viewModel.startThirdPartyTickers()

        _binding = FragmentGamesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title first comes from the "game_list_title" argument and is later replaced by the
        // category name from the repository.
        AnalyticsTracker.trackScreen(activity, "categories")
        (activity as? NavigationHost)?.setTitle(arguments?.getString("game_list_title"))

        setupRecycler()
        observeGames()
    }

    private fun setupRecycler() {
        if (adapter == null) {
            adapter = GameListAdapter(viewModel, this)
        }

        binding.gamesList.apply {
            // gamesList is a fresh view after every inflate, so each view gets this decoration
            // only once.
            addItemDecoration(BottomSpacingDecoration(10.dpToPxTruncated()))
            // The label is needed because, inside apply, a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@GamesListFragment.adapter

            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_anim)
            // The column count is a resource, so it can differ between screen configurations.
            layoutManager = GridLayoutManager(
                context,
                resources.getInteger(R.integer.games_list_columns),
                GridLayoutManager.VERTICAL,
                false
            )
        }
    }

    private fun observeGames() {
        // Without a category id nothing is observed, and the list and title stay as they are.
        val categoryId = arguments?.getString("game_category_id") ?: return
        // viewLifecycleOwner stops delivery at onDestroyView, before the binding is used again.
        repository.observeGamesInCategory(categoryId).observe(viewLifecycleOwner) { list ->
            list ?: return@observe
            // A null emission is skipped, so the previous games stay shown.
            adapter?.submitGames(list)
        }

        repository.observeCategoryName(categoryId).observe(viewLifecycleOwner) {
            onTitleChanged(it)
        }
    }

    private fun onTitleChanged(title: String?) {
        (activity as? NavigationHost)?.setTitle(title)
    }


    override fun openGame2(urlType: String, gameCode: String, gameId: String, gameName: String) {
        openGame(urlType, gameCode, gameId, gameName)
    }

    override fun onFavoriteChanged2(gameId: String, isFavorite: Boolean) {
        onFavoriteChanged(gameId, isFavorite)
    }

    override fun onGameSelected(gameId: String) {
        // The selected game's details open as a child of this fragment.
        showChild(GameDetailsFragment.newInstance(gameId))
    }

    override fun refresh() {
        // Scrolls the grid back to the first item.
        binding.gamesList.resetScroll(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Gives every item, including the last, the same bottom gap of bottomOffset pixels.
     */
    class BottomSpacingDecoration(private val bottomOffset: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = bottomOffset
        }
    }

    companion object Factory {
        /**
         * Only the category id is put in the arguments, so "game_list_title" is absent and the
         * title waits for the repository's name.
         */
        fun newInstance(categoryId: String): GamesListFragment {
            return GamesListFragment().apply {
                arguments = Bundle().apply {
                    putString("game_category_id", categoryId)
                }
            }
        }
    }
}
