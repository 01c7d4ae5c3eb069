/*
 * Hosts the top-level games screen: a vertical list of categories fed by CategoryViewModel through
 * a CategoryAdapter that reports clicks back to this fragment. Category and game-details clicks
 * open child fragments through showChild, while game and favorite clicks go to the base fragment's
 * openGame and onFavoriteChanged. The view binding is set in onCreateView and cleared in
 * onDestroy, and jackpot tickers are started on the shared JackpotViewModel when the view is
 * created. Resume, pause and navigation updates adjust the host activity's bottom bar and title
 * and the list's padding.
 */
package app.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ui.BaseChatFragment
import app.config3.CategoryWrapper
import app.extensions.JackpotViewModel
import app.extensions.resetPadding
import app.extensions.setBottomPaddingDp
import app.games2.GameDetailsFragment
import app.analytics.AnalyticsTracker
import app.language.Refreshable
import navigation.NavigationHost
import navigation.NavigationListener
import app.translations.TranslationManager
import app.ui.binding.GamesBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GamesFragment : BaseChatFragment(), CategoryGameListener, Refreshable, NavigationListener {

    private val categoryViewModel by viewModel<CategoryViewModel>()
    private var _binding: GamesBinding? = null
    /**
     * Throws if read while _binding is null; the adapter is a fragment field, so it outlives any
     * single view.
     */
    private val binding: GamesBinding get() = _binding!!
    private val gamesViewModel by sharedViewModel<JackpotViewModel>()
    /**
     * False keeps category clicks active and the see-all control visible.
     */
    private val categoryAdapter = CategoryAdapter(this, false)

    companion object {
        fun create(): BaseChatFragment {
            return GamesFragment().apply { arguments = Bundle() }
        }
    }

    private fun observeCategories(categories: List<CategoryWrapper>) {
        showCategories(categories)
    }

    private fun setAdapter() {
        with(binding.gamesRecyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = categoryAdapter
            // Adds 40 dp of bottom padding; refresh and onNavigationUpdated reset it to 0.
            setBottomPaddingDp(this, 40)
        }
    }

    private fun showCategories(data: List<CategoryWrapper>) {
        categoryAdapter.submitCategories(data)
    }

    override fun onCategoryClick(id: String, name: String) {
        showChild(GamesListFragment.newInstance(id))
    }

    override fun onGameClick(urlType: String, gameCode: String, gameId: String, gameName: String) {
        openGame(urlType, gameCode, gameId, gameName)
    }

    override fun onFavoriteClick(gameId: String, favorite: Boolean) {
        onFavoriteChanged(gameId, favorite)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GamesBinding.inflate(inflater, container, false)
        // Tickers start on every view creation, on the view model shared with the activity.
        gamesViewModel.startThirdPartyTickers()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the binding stays set until the
        // fragment itself is destroyed.
        _binding = null
    }

    override fun onPause() {
        // Leaving the screen asks the host to show its bottom bar; the as? cast skips this when
        // the activity is not a NavigationHost.
        super.onPause()
        ((activity as? NavigationHost))?.showBottomBar()
    }

    override fun onResume() {
        super.onResume()
        ((activity as? NavigationHost))?.onNavigationEnd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logScreenView(activity, "game")
        ((activity as? NavigationHost))?.setTitle(TranslationManager.getTranslation("navigation.games"))
        setAdapter()
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and resume
        // with the next view.
        categoryViewModel.categories.observe(viewLifecycleOwner, ::observeCategories)
    }

    override fun refresh() {
        with(binding.gamesRecyclerView) {
            resetPadding(this, 0)
        }
    }

    override fun onNavigationUpdated() {
        resetPadding(binding.gamesRecyclerView, 0)
    }

    override fun onGameDetailsClick(gameId: String) {
        showChild(GameDetailsFragment.newInstance(gameId))
    }
}
