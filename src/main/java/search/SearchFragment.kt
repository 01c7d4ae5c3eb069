/*
 * Shows a searchable list of game categories and routes taps on categories, games, favourites and
 * details to other screens. It shares one SearchViewModel and one LanguageViewModel with the
 * hosting activity. Whenever the repository's category list emits, the view model is asked to
 * re-filter with the stored query. Each filtered result then either fills the CategoryAdapter or
 * shows the no-result group. The view binding exists only between onCreateView and onDestroyView,
 * and every view access goes through it.
 */
package search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.config3.CategoryWrapper
import app.ui.binding.SearchFragmentBinding
import app.extensions.dpToPxTruncated
import extensions.hideKeyboard
import app.extensions.setBottomPaddingDp as setExtraBottomPadding
import fortuna.vegas.android.sk.R
import app.games2.GameDetailsFragment
import app.games.CategoryAdapter
import app.games.CategoryGameListener
import app.games.GamesListFragment
import app.language.ContentFragment
import app.language.LanguageViewModel
import navigation.NavigationHost
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.translations.TranslationManager

class SearchFragment : BaseChatFragment(), CategoryGameListener, ContentFragment {

    //----------------------------------------------------------------------------------------------
    // Companion Object
    //----------------------------------------------------------------------------------------------

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    //----------------------------------------------------------------------------------------------
    // Binding UI
    //----------------------------------------------------------------------------------------------

    private var _binding: SearchFragmentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so only
     * lifecycle callbacks and observers tied to viewLifecycleOwner should use it.
     */
    private val binding get() = _binding!!

    //----------------------------------------------------------------------------------------------
    // View Models
    //----------------------------------------------------------------------------------------------

    // Both view models are scoped to the hosting activity
    private val viewModel: SearchViewModel by lazy {
        // The lambda supplies the activity as the store owner, so this fragment and any other
        // fragment of the same activity get the same instance and its query survives recreation of
        // this fragment.
        getViewModel<SearchViewModel>(null, { activity as ViewModelStoreOwner })
    }

    /**
     * Built once per fragment instance rather than per view, so it outlives a view that is
     * destroyed and recreated; onDestroyView detaches it from the old RecyclerView.
     */
    private val adapter = CategoryAdapter(this, true)

    private val languageVM: LanguageViewModel by lazy {
        getViewModel<LanguageViewModel>(null, { activity as ViewModelStoreOwner })
    }

    //----------------------------------------------------------------------------------------------
    // Set Values
    //----------------------------------------------------------------------------------------------

    private fun setupRecyclerView() {
        binding.searchRecycler.apply {
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_anim)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setExtraBottomPadding(this, 40)
            addItemDecoration(GamesListFragment.BottomSpacingDecoration(10.dpToPxTruncated()))
            adapter = this@SearchFragment.adapter
        }
    }

    /**
     * Called for every filtered result posted by the view model.
     */
    private fun updateCategories(categories: List<CategoryWrapper>) {
        // An empty list covers both a blank query and a query with no matching games.
        if (categories.isNotEmpty()) {
            adapter.submitCategories(categories)
            binding.noResultGroup.visibility = View.GONE
            binding.searchRecycler.visibility = View.VISIBLE
        } else {
            binding.noResultGroup.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the recycler's space in the layout while the
            // no-result group shows.
            binding.searchRecycler.visibility = View.INVISIBLE
        }
    }

    //----------------------------------------------------------------------------------------------
    // Observers
    //----------------------------------------------------------------------------------------------

    private fun observeViewModels() {
        // LiveData delivers only once the view lifecycle is started, so this runs after
        // setupRecyclerView in onViewCreated has attached the adapter.
        viewModel.mutableCategories.observe(viewLifecycleOwner){ categories ->
            updateCategories(categories)
        }
        languageVM.selectedLanguage.observe(viewLifecycleOwner) {
            // Re-reads the translation so the empty-state text follows a language switch.
            showNoResultsText()
        }
        viewModel.categories.observe(viewLifecycleOwner) {
            // Re-filters with the stored query when the repository emits, so visible results track
            // fresh category data without a new search.
            viewModel.filter()
        }
    }

    //----------------------------------------------------------------------------------------------
    // Set Translations
    //----------------------------------------------------------------------------------------------

    private fun showNoResultsText() {
        // Looked up at call time, so the text reflects whichever language is current at that
        // moment.
        binding.noResultText.text = TranslationManager.getTranslation("search.no.result")
    }

    //----------------------------------------------------------------------------------------------
    // Override Methods
    //----------------------------------------------------------------------------------------------

    override fun onCategoryClick(id: String, name: String) {
        showChild(GamesListFragment.newInstance(id))
    }

    override fun onGameClick(urlType: String, gameCode: String, gameId: String, gameName: String) {
        openGame(urlType, gameCode, gameId, gameName)
    }

    override fun onFavoriteClick(gameId: String, isFavorite: Boolean) {
        onFavoriteChanged(gameId, isFavorite)
    }

    override fun onGameDetailsClick(gameId: String) {
        showChild(GameDetailsFragment.newInstance(gameId))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated here, so binding must not be touched before this call.
        _binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs even when no view has focus, passing a null current focus to hideKeyboard.
        activity?.currentFocus.hideKeyboard()
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter before the view goes away, so the adapter no longer
        // references the destroyed RecyclerView.
        binding.searchRecycler.adapter = null
        super.onDestroyView()
        // Cleared after super so any teardown in the base class can still reach the views.
        _binding = null
    }

    override fun onDetach() {
        // Tells the host that navigation away from this screen has begun. The safe cast skips this
        // when the activity is not a NavigationHost.
        super.onDetach()
        (activity as? NavigationHost)?.onNavigationStart()
    }

    override fun onResume() {
        // Hides the toolbar on every resume, including a return from a child screen opened by
        // showChild.
        super.onResume()
        (activity as? NavigationHost)?.hideToolbar()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logScreenView(activity, "search")
        AnalyticsTracker.logEvent("search")
        (activity as? NavigationHost)?.onHostReady()
        // Registered on viewLifecycleOwner, so each recreated view gets fresh observers and old
        // ones are removed with the old view.
        observeViewModels()
        setupRecyclerView()
        // Sets the empty-state text immediately, before the language observer has delivered
        // anything.
        showNoResultsText()
        AnalyticsTracker.logEvent("search_interaction")
    }
}
