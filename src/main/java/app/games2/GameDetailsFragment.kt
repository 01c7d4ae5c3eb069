/*
 * Shows one game's details. The fragment reads a game id from its arguments, has
 * GameDetailsViewModel load that game, then observes the resulting LiveData and redraws the image,
 * name, description and favorite icon on each emission. The view binding exists only between
 * onCreateView and onDestroyView, and every view helper reads it through requireBinding. Button
 * labels come from TranslationManager and are refreshed whenever the shared LanguageViewModel's
 * selected language changes. Play and demo taps read the latest loaded game from the view model
 * and pass its fields to the base class's openGame and openGameLink.
 */
package app.games2

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import animation.AnimationHelper
import analytics.AnalyticsTracker
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.data.Game
import app.extensions.originalPictureUrl
import app.extensions.setAnimationEndListener
import app.language.LanguageViewModel
import app.translations.TranslationManager
import app.ui.binding.GameDetailsBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import fortuna.vegas.android.sk.R
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.AnalyticsTracker as EventTracker

class GameDetailsFragment : BaseChatFragment() {

    private var binding: GameDetailsBinding? = null
    /**
     * Throws a NullPointerException when used outside the window between onCreateView and
     * onDestroyView, because binding is null there.
     */
    private val requireBinding get() = binding!!
    private var game: Game? = null

    private val gameViewModel: GameDetailsViewModel by viewModel()

    private val sessionViewModel: AnalyticsTracker by viewModel()

    private val demoViewModel: LanguageViewModel by sharedViewModel()

    private val appConfig: AppConfig by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.logScreenView(activity, "game_details")
        (activity as? NavigationHost)?.onNavigationChanged()
        activity?.currentFocus?.windowToken?.let(sessionViewModel::hideKeyboard)
        // Reveals the demo button once AppConfig reports that it has loaded.
        appConfig.setOnLoadedAction { requireBinding.demoButton.visibility = View.VISIBLE }

        // Without a "game_id" argument, nothing is loaded and no observers are registered, so the
        // details stay empty; newInstance always sets this key.
        arguments?.getString("game_id")?.let { gameId ->
            gameViewModel.loadGame(gameId)
            // Must come after loadGame, because loadGame swaps in a new LiveData instance, and
            // observing before that would attach to the empty placeholder; observers bound to
            // viewLifecycleOwner are removed when the view is destroyed.
            observeLiveData()
        }

        setupClickListeners()
        updateButtonLabels()
        startEntryAnimations()
    }

    private fun observeLiveData() {
        // Any non-null selected language makes the fragment re-read the translated button labels.
        demoViewModel.selectedLanguage.observe(viewLifecycleOwner, ::onFavoriteStatusChanged)
        gameViewModel.getGameLiveData().observe(viewLifecycleOwner, ::onGameChanged)
    }

    private fun onFavoriteClick(g: Game?, view: View) {
        // Passes the game's id and its current favorite flag to the base class; a null game does
        // nothing.
        g?.let { onFavoriteChanged(it.id, it.isFavorite) }
    }

    private fun onFavoriteStatusChanged(s: String?) {
        if (s == null) return
        updateButtonLabels()
    }

    private fun onGameChanged(g: Game?) {
        if (g == null) return
        showGame(g)
    }

    private fun setupClickListeners() {
        requireBinding.apply {
            playButton.setOnClickListener { onPlayClicked(it) }
            demoButton.setOnClickListener { onDemoClicked(it) }
        }
    }

    private fun onPlayClicked(view: View) {
        val g = gameViewModel.getGameLiveData().value
        // If no game has been emitted yet, each argument falls back to an empty string.
        openGame(g?.urlType ?: "", g?.gameCode ?: "", g?.id ?: "", g?.name ?: "")
    }

    private fun onDemoClicked(view: View) {
        val g = gameViewModel.getGameLiveData().value
        openGameLink(g?.demoUrl ?: "", g?.gameCode ?: "", g?.id ?: "", g?.name ?: "")
    }

    private fun updateButtonLabels() {
        requireBinding.apply {
            playButton.text = TranslationManager.getTranslation("game.details.play.button")
            demoButton.text = TranslationManager.getTranslation("game.details.demo.button")
        }
    }

    private fun startEntryAnimations() {
        val imageAnimation = AnimationHelper.createImageAnimation(requireContext())
        // Captured once, so the end listener does not go through requireBinding, which would throw
        // if the view were destroyed before the animation ends.
        val viewBinding = requireBinding
        // Name and description animate in only after the image animation finishes, and setting
        // alpha to 1 makes them fully opaque at that point.
        imageAnimation.setAnimationEndListener {
            viewBinding.gameNameText
                .startAnimation(AnimationHelper.createItemAnimation(requireContext()))
            viewBinding.gameDescriptionText
                .startAnimation(AnimationHelper.createItemAnimation(requireContext()))
            viewBinding.gameNameText.alpha = 1f
            viewBinding.gameDescriptionText.alpha = 1f
        }
        viewBinding.gameImage.startAnimation(imageAnimation)
        viewBinding.bottomButtonContainer.startAnimation(AnimationHelper.createButtonAnimation(requireContext()))
    }

    private fun showGame(t: Game?) {
        (activity as? NavigationHost)?.setTitle(t?.name)
        EventTracker.logEvent("game_info", Bundle().apply {
            putString("game_category", t?.id)
            putString("gameCode", t?.gameCode)
            putString("name", t?.name)
        })
        this.game = t
        val options = RequestOptions().transforms(FitCenter())
        // The image height is the full screen width divided by the aspect ratio resource; for
        // example, a 1080 px width with a ratio of 1.5 gives a height of 720 px.
        val width = Resources.getSystem().displayMetrics.widthPixels
        requireBinding.gameImage.apply {
            layoutParams.height = (width / this@GameDetailsFragment.resources.getString(R.string.details_aspect_ratio).toFloat()).toInt()
        }
        Glide.with(this)
            .load(t?.gameInfoThumbnailId?.originalPictureUrl())
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(options)
            .into(requireBinding.gameImage)

        requireBinding.gameNameText.text = t?.name
        requireBinding.gameDescriptionText.text =
            t?.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        // Rebound on each emission, so a tap always acts on the game shown last.
        requireBinding.favoriteButton.setOnClickListener {
            onFavoriteClick(t, it)
        }
        // The filled star is used only when a non-null game is marked as favorite.
        val drawableId = if (t == null || !t.isFavorite) R.drawable.ic_star_big else R.drawable.ic_star_big_filled
        Glide.with(this)
            .load(drawableId)
            .apply(options)
            .into(requireBinding.favoriteButton)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false, because the fragment framework attaches the returned
        // root itself.
        binding = GameDetailsBinding.inflate(inflater, container, false)
        return requireBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references because the fragment can outlive its view.
        binding = null
    }

    companion object {

        /**
         * Stores the id under the same "game_id" key that onViewCreated reads.
         */
        fun newInstance(GameId: String): BaseChatFragment {
            val fragment = GameDetailsFragment()
            fragment.arguments = Bundle().apply {
                putString("game_id", GameId)
            }
            return fragment
        }
    }
}
