/*
 * Shows a header title and a horizontally scrolling, three-row grid of category tiles, and passes
 * tile taps on to one outside listener. The constructor inflates the layout into this view, sets
 * up the grid, and subscribes to the language LiveData so the title text is re-read from
 * TranslationManager whenever a non-null language arrives. setData must be called once with the
 * categories; it builds the adapter, attaches it and sizes the items, and later calls are ignored.
 */
package fortuna.vegas.android.presentation.categories

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoriesViewBinding
import app.category.CategoryAdapter
import app.category.CategorySelectListener
import app.category.CategorySnapHelper
import app.category.SpacingItemDecoration
import app.config3.ImageItem
import app.extensions.dpToPxTruncated
import fortuna.vegas.android.sk.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import app.language.LanguageViewModel
import app.translations.TranslationManager

class CategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    KoinComponent {
    /**
     * The context must be a FragmentActivity, or the cast throws while the view is being
     * constructed; the view model is scoped to that activity.
     */
    private val viewModel = (context as FragmentActivity).getViewModel<LanguageViewModel>()
    private var adapter: CategoryAdapter? = null
    /**
     * The grid layout manager and the snap helper both read this count, so the rows and the
     * snapping stay in step.
     */
    private var spanCount = 3
    private var listener: CategorySelectListener? = null
    private var dataLoaded = false
    private var binding: CategoriesViewBinding? = null

    init {
        val view =
            CategoriesViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecycler(view)
        binding = view

        // Refresh the title whenever the selected language changes
        viewModel.selectedLanguage.observe(context as FragmentActivity) { onDataChanged(it) }
    }

    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    private fun onDataChanged(language: String?) {
        if (language == null) return
        applyAllTitle()
    }

    private fun setupRecycler(categoriesView: CategoriesViewBinding) {
        applyAllTitle()
        categoriesView.categoriesRecycler.apply {
            // Clears any existing fling listener first, because a SnapHelper refuses to attach to
            // a RecyclerView that already has one.
            setOnFlingListener(null)
            layoutManager = GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(10.dpToPxTruncated()))

            CategorySnapHelper(spanCount).attachToRecyclerView(this)

        }
    }

    private fun updateItemWidth() {
        // Each tile gets half of the screen width after the padding dimension is removed,
        // truncated to whole pixels; for example, a 1080 px screen with 48 px padding gives (1080
        // - 48) / 2 = 516 px.
        adapter?.setItemWidth((getScreenWidth() - resources.getDimension(R.dimen.homepage_padding).toInt()) / 2)
    }

    private fun applyAllTitle() {
        binding?.categoriesTitle?.text = TranslationManager.getTranslation("categories.all.categories")
    }

    fun setData(categories: List<ImageItem>) {
        // Only the first call does anything, so new category lists passed in later never reach the
        // screen.
        if (!dataLoaded) {
            adapter = CategoryAdapter(context, categories)
            binding?.categoriesRecycler?.adapter = adapter
            // The listener field is read when a tile is tapped, not when the adapter is built, so
            // setListener works whether it is called before or after setData.
            adapter?.setClickListener(object : CategorySelectListener {
                override fun onCategorySelected(id: String, title: String) {
                    listener?.onCategorySelected(id, title)
                }
            })
            updateItemWidth()

            dataLoaded = true
        }
    }

    fun setListener(listener: CategorySelectListener?) {
        this.listener = listener
    }
}
