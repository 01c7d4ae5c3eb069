/*
 * Shows one game category as a clickable title, a "see all" label and a horizontally snapping list
 * of games. The view implements the adapter's callbacks itself and forwards each game tap,
 * favorite toggle and detail request to the single CategoryGameListener set from outside. The
 * header code and title come from setHeader, and a title tap reports both back. A language
 * LiveData observer refreshes the "see all" text each time a non-null language arrives.
 */
package fortuna.vegas.android.presentation.game.categories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.binding.GameCategoryViewBinding
import app.data.Game
import app.extensions.JackpotViewModel
import app.games.CategoryGameListener
import app.games.GameListAdapter
import app.games.GameListCallbacks
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import app.language.LanguageViewModel
import app.translations.TranslationManager

class GameCategoryView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs),
    KoinComponent, GameListCallbacks {

    /**
     * Both view models are scoped to the hosting activity, so the context must be a
     * FragmentActivity, or the cast throws during construction.
     */
    private val gameCategoriesRepository = (context as FragmentActivity).getViewModel<JackpotViewModel>()
    private val viewModel = (context as FragmentActivity).getViewModel<LanguageViewModel>()

    /**
     * Property initializers run before the init block, so the adapter already exists when
     * setupRecycler attaches it.
     */
    private var adapter: GameListAdapter? =
        GameListAdapter(gameCategoriesRepository, this)
    private var listener: CategoryGameListener? = null

    /**
     * Stays empty until setHeader is called, and a null code also becomes empty, so a title tap
     * never passes null.
     */
    private var currentCode = ""

    private var binding: GameCategoryViewBinding? = null

    init {
        val view =
            GameCategoryViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        setupRecycler(view)
        binding = view

        viewModel.selectedLanguage.observe(context as LifecycleOwner) {
            onLabelChanged(it)
        }
    }

    private fun onLabelChanged(label: String?) {
        if (label == null) return
        updateSeeAllLabel()
    }

    private fun setupRecycler(gameCategoryView: GameCategoryViewBinding) {
        updateSeeAllLabel()
        gameCategoryView.categoryTitle.setOnClickListener {
            // The title is read from the TextView at tap time, so it reflects the latest setHeader
            // call.
            listener?.onCategoryClick(currentCode, gameCategoryView.categoryTitle.text.toString())
        }

        gameCategoryView.rvGames.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Inside apply, a plain adapter would mean the RecyclerView's own property, so the
            // qualifier is needed to reach this view's field.
            adapter = this@GameCategoryView.adapter
            // Removes any existing fling listener first, because LinearSnapHelper cannot attach
            // while one is set.
            setOnFlingListener(null)
            LinearSnapHelper().attachToRecyclerView(this)
        }
    }

    private fun updateSeeAllLabel() {
        binding?.seeAllLabel?.text = TranslationManager.getTranslation("see.all")
    }

    /**
     * All three callbacks do nothing until a listener is set.
     */
    override fun openGame2(urlType: String, gameCode: String, gameId: String, gameName: String) {
        listener?.onGameClick(urlType, gameCode, gameId, gameName)
    }

    override fun onFavoriteChanged2(gameId: String, favorite: Boolean) {
        listener?.onFavoriteClick(gameId, favorite)
    }

    override fun onGameSelected(gameId: String) {
        listener?.onGameDetailsClick(gameId)
    }

    fun hideSeeAll() {
        binding?.seeAllLabel?.visibility = GONE
    }

    /**
     * Only the header row is hidden, and the game list stays visible.
     */
    fun hideContent() {
        binding?.categoryTitle?.visibility = GONE
        binding?.seeAllLabel?.visibility = GONE
    }

    fun setGames(games: List<Game>) {
        adapter?.submitGames(games)
    }

    fun setHeader(code: String?, title: String) {
        currentCode = code ?: ""
        binding?.categoryTitle?.text = title
    }

    fun setListener(listener: CategoryGameListener?) {
        this.listener = listener
    }
}
