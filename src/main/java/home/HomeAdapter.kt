/*
 * Builds the home screen list from HomeControlItem rows. Each row reports a view-type number;
 * onCreateViewHolder inflates the matching binding and holder for numbers 0 to 8, and
 * onBindViewHolder casts the holder back to fill it from the row or from adapter state. Account
 * status stored by setAccountStatus is read only by the banner row, and a change to it refreshes
 * that row alone when one is present. setHomeItems diffs the old list against the new one before
 * swapping contents, and a partial bind whose Bundle carries "content" replaces only a category
 * row's games. Taps go to HomeListener, except banner deeplinks, which go to LoginCallback.
 */
package home

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.config3.ImageItem
import app.config3.LocalBanner
import app.config3.TextCarouselItem
import app.config3.flatTransform
import app.category.CategorySelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.Game
import app.diff.ContentDiffCallback as HomeDiffUtil
import app.games.CategoryGameListener
import app.games.repo.GamesRepository
import login.LoginCallback
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import app.ui.binding.GooglePlayRatingDialogBinding
import app.ui.binding.ItemHomeAllCategoriesBinding
import app.ui.binding.ItemHomeCarouselBinding
import app.ui.binding.ItemHomeFooterBinding
import app.ui.binding.ItemHomeGameCategoryBinding
import app.ui.binding.PromoRecyclerBinding
import app.ui.binding.TextCarouselItemBinding
import app.ui.binding.UserStatusItemBinding
import ui.menu.MenuProvider
import ui.promotion.PromotionAdapter
import fortuna.vegas.android.data.model.retrofit.response.HomeControlItem
import fortuna.vegas.android.presentation.carousel.CarouselView
import fortuna.vegas.android.presentation.game.categories.GameCategoryView
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeAdapter(private val listener: HomeListener, private val loginListener: LoginCallback) : RecyclerView.Adapter<HomeAdapter.ViewHolder>(), KoinComponent {

    /**
     * Set in onCreateViewHolder each time a type-0 row is inflated, so it holds the latest
     * carousel view created, or null before any.
     */
    private var carouselView: CarouselView? = null
    private val homeItems = arrayListOf<HomeControlItem>()
    /**
     * These three fields are passed unchanged to every banner bind; "" and -1 are only the values
     * held before the first setAccountStatus call.
     */
    private var accountBusinessPhase: String = ""
    private var depositCount: Int? = -1
    private var ageVerification: String? = null

    /**
     * Injected here only to hand to jackpot holders, which look games up by id.
     */
    private val gamesRepository: GamesRepository by inject()
    private val configService: UserDataPrefs by inject()

    /**
     * Scans rows in order through getItemViewType and returns the first index whose type matches,
     * or -1 when none does; for rows typed [0, 1, 2, 1] and viewType 2 it returns 2.
     */
    private fun findFirstPositionOfViewType(viewType: Int): Int {
        for (i in homeItems.indices) {
            if (getItemViewType(i) == viewType) {
                return i
            }
        }

        return -1
    }

    private fun refreshBannerItem() {
        val bannerPosition: Int = findFirstPositionOfViewType(2)

        // Without a banner row there is no single position to refresh, so every row is rebound.
        if (bannerPosition == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(bannerPosition)
        }
    }

    fun getAccountBusinessPhase() = accountBusinessPhase

    fun getCarouselView() = carouselView

    fun getDepositCount() = depositCount

    fun getAgeVerification() = ageVerification

    /**
     * Shared base type that lets the adapter handle all rows alike; onBindViewHolder downcasts to
     * the concrete holder by view type.
     */
    open class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    class CarouselViewHolder(
        private var binding: ItemHomeCarouselBinding,
        private val listener: HomeListener
    ) : ViewHolder(binding.root) {

        /**
         * Re-registers the click listener on the carousel's adapter on every bind, then asks
         * HomeListener to load the carousel content, so the images come from the listener rather
         * than from the row.
         */
        fun bindCarousel() {
            binding.carouselItem.adapter.setListener(object : CarouselView.CarouselListener {
                override fun onItemSelected(url: String) {
                    AnalyticsTracker.logHomepageClick("IMAGE_CAROUSEL")
                    listener.onCarouselItemClick(url)
                }
            })

            listener.loadCarousel()
        }
    }

    class BannerViewHolder(
        private val binding: UserStatusItemBinding,
        private val listener: LoginCallback
    ) : ViewHolder(binding.root), KoinComponent {

        private val bannerRepository: AppConfig by inject()

        /**
         * Picks the first flattened promotion whose non-null fields all equal the account's
         * values, so list order decides between several matches; a banner with phase "X" and the
         * other two fields null matches phase "X" at any deposit count or verification state.
         */
        private fun bindBanner(accountBusinessPhase: String, depositCount: Int?, ageVerification: String?) {
            // A banner field left null matches any account value
            val banner: LocalBanner? = bannerRepository.getPromotions()?.flatTransform()?.firstOrNull {
                when {
                    it.phase != accountBusinessPhase && it.phase != null -> false
                    it.ageVerification != ageVerification && it.ageVerification != null -> false
                    it.depositCount != depositCount && it.depositCount != null -> false
                    else -> true
                }
            }

            // Maps the chosen banner id to a bundled drawable; "multi-channel", unknown ids and
            // the no-match case all give null, which hides the image.
            val imageResId: Int? = banner?.bannerId?.let {
                when (it) {
                    "user_banner_expiration" -> R.drawable.user_banner_expiration
                    "user_banner_deposit" -> R.drawable.user_banner_deposit
                    "user_banner_login" -> R.drawable.user_banner_login
                    "user_banner_temp", "aux-full" -> R.drawable.user_banner_temp
                    "multi-channel" -> null
                    else -> null
                }
            }

            showBannerImage(imageResId)
            // The click handler is attached even when the image is hidden; with no matched banner
            // a click only logs analytics.
            binding.userStateBannerImage.setOnClickListener {
                onBannerClick(banner, it)
            }
        }

        private fun onBannerClick(banner: LocalBanner?, view: View) {
            AnalyticsTracker.logHomepageClick("USER_STATUS")
            // Only a banner that carries a deeplink forwards anything, and it goes to
            // LoginCallback rather than HomeListener.
            banner?.deeplink?.let {
                listener.onResult(it)
            }
        }

        private fun showBannerImage(imageResId: Int?) {
            if (imageResId == null) {
                binding.userStateBannerImage.visibility = View.GONE
            } else {
                binding.userStateBannerImage.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(ContextCompat.getDrawable(context!!, imageResId))
                }
            }
        }

        fun bind(accountBusinessPhase: String, depositCount: Int?, ageVerification: String?) {
            bindBanner(accountBusinessPhase, depositCount, ageVerification)
        }
    }

    class GameCategoryViewHolder(
        private val binding: ItemHomeGameCategoryBinding,
        private val listener: HomeListener
    ) : ViewHolder(binding.root) {

        /**
         * Fills the row from its item: converted games, a header with the category id (which may
         * be null) and the name (blank when null), and a fresh listener on every bind that routes
         * each tap to HomeListener.
         */
        fun bindItem(item: HomeControlItem) {
            binding.gameCategoryView.setGames(item.convertToGameItems())
            val id: String? = item.categoryId
            val categoryName: String = item.name ?: ""
            binding.gameCategoryView.setHeader(id, categoryName)
            binding.gameCategoryView.setListener(object : CategoryGameListener {
                override fun onCategoryClick(id: String, name: String) {
                    AnalyticsTracker.logHomepageClick("GAME_CATEGORY")
                    listener.openCategory(id, name)
                }

                override fun onGameClick(urlType: String, gameCode: String, gameId: String, gameName: String) {
                    listener.openGame2(urlType, gameCode, gameId, gameName)
                }

                override fun onFavoriteClick(gameId: String, isFavorite: Boolean) {
                    listener.onFavoriteChanged2(gameId, isFavorite)
                }

                override fun onGameDetailsClick(gameId: String) {
                    listener.openGameDetails(gameId)
                }
            })
        }

        /**
         * Used by partial binds; the payload string is parsed as a JSON array of Game and replaces
         * the row's games without rebinding the header or listener.
         */
        fun updateGames(games: String) {
            val gamesList = Gson().fromJson<List<Game>>(games, object : TypeToken<List<Game>>() {}.type)
            binding.gameCategoryView.setGames(gamesList)
        }
    }

    class CategoriesViewHolder(
        private val binding: ItemHomeAllCategoriesBinding,
        private val listener: HomeListener
    ) : ViewHolder(binding.root) {

        /**
         * Category tiles come from the row's converted items; a tile tap logs analytics and opens
         * that category by id and title.
         */
        fun bindCategories(items: List<ImageItem>) {
            binding.allCategories.setData(items)
            binding.allCategories.setListener(object : CategorySelectListener {
                override fun onCategorySelected(id: String, title: String) {
                    AnalyticsTracker.logHomepageClick("ALL_CATEGORIES")
                    listener.openCategory(id, title)
                }
            })
        }
    }

    class TextCarouselViewHolder(
        private val binding: TextCarouselItemBinding,
        private val listener: HomeListener
    ) : ViewHolder(binding.root) {
        /**
         * The items and the click listener are handed over together; a tap logs analytics and goes
         * to the same handler as the image carousel.
         */
        fun bindTextCarousel(items: List<TextCarouselItem>) {
            binding.textCarouselItem.setItems(items, object : CarouselView.CarouselListener {
                override fun onItemSelected(url: String) {
                    AnalyticsTracker.logHomepageClick("TEXT_CAROUSEL")
                    listener.onCarouselItemClick(url)
                }
            })
        }
    }

    class FooterViewHolder(
        private val context: Context?,
        private val binding: ItemHomeFooterBinding,
        private val listener: HomeListener
    ) : ViewHolder(binding.root), KoinComponent {

        private val bannerRepository: AppConfig by inject()
        private val configRepository: MenuProvider by inject()

        /**
         * Passes the footer links held by AppConfig to HomeListener on every footer tap.
         */
        private fun onFooterClick() {
            listener.onFooterClick(bannerRepository.footerLinks)
        }

        fun bindFooter() {
            // With no context the footer is left exactly as inflated: no text, links or click
            // handler.
            if (context == null) return

            with(binding.footer) {
                // Needed so that links inside the HTML text respond to taps instead of showing as
                // plain styled text.
                movementMethod = LinkMovementMethod.getInstance()
                text = Html.fromHtml(TranslationManager.getTranslation("footer.message"))
                setOnClickListener {
                    onFooterClick()
                }
            }

            // The Google Play line is shown only when both this menu flag and the Google Play
            // rules' footer flag are true; otherwise it stays as inflated.
            if (configRepository.isFaceIdEnabled()) {
                with(binding.footerGooglePlay) {
                    if (bannerRepository.googlePlayRules?.footer == true) {
                        movementMethod = LinkMovementMethod.getInstance()
                        visibility = View.VISIBLE
                        text = Html.fromHtml(TranslationManager.getTranslation("footer.message.google"))
                    }
                }
            }

            // Hands AppConfig a callback; only when it runs does the images recycler become
            // visible with a new FooterImagesAdapter, and until then it stays as inflated.
            with(bannerRepository) {
                setOnClickAction {
                    binding.footerImagesRecycler.apply {
                        visibility = View.VISIBLE
                        adapter = FooterImagesAdapter()
                    }
                }
            }
        }
    }

    class ViewHolderJackpotCarousel(
        private val binding: ItemHomeGameCategoryBinding,
        private val listener: HomeListener,
        private val gamesRepository: GamesRepository
    ) : ViewHolder(binding.root), KoinComponent {

        /**
         * The current lookup, kept so that a rebind can cancel it.
         */
        private var loadJob: Job? = null

        fun bindData(ids: List<String>) {
            // Content stays hidden until the lookup has finished and the games are set on the main
            // thread.
            binding.gameCategoryView.hideContent()
            val games = arrayListOf<Game>()
            // Cancelling the previous lookup stops a recycled holder from receiving games meant
            // for the row it showed before.
            loadJob?.cancel()
            // Games are looked up off the main thread, then shown on it
            loadJob = CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
                // Ids keep their given order, and any id the repository returns null for is
                // skipped; for ids [a, b, c] with b unknown the row shows a then c.
                ids.forEach {
                    gamesRepository.getGameById(it)?.let { game ->
                        games.add(game)
                    }
                }

                withContext(Dispatchers.Main) {
                    binding.gameCategoryView.setGames(games)
                    binding.gameCategoryView.setListener(object : CategoryGameListener {
                        // Category taps are left without an action in this row; only game,
                        // favorite and details taps reach HomeListener.
                        override fun onCategoryClick(id: String, name: String) {
                        }

                        override fun onGameClick(urlType: String, gameCode: String, gameId: String, gameName: String) {
                            listener.openGame2(urlType, gameCode, gameId, gameName)
                        }

                        override fun onFavoriteClick(gameId: String, isFavorite: Boolean) {
                            listener.onFavoriteChanged2(gameId, isFavorite)
                        }

                        override fun onGameDetailsClick(gameId: String) {
                            listener.openGameDetails(gameId)
                        }
                    })
                }
            }
        }
    }

    class RatingViewHolder(
        private val binding: GooglePlayRatingDialogBinding,
        private val listener: HomeListener
    ) : ViewHolder(binding.root) {

        private fun onRateClick() {
            listener.onRateClick()
        }

        /**
         * "Later" and the close button both report onRateDismissed, so HomeListener cannot tell
         * them apart.
         */
        private fun onLaterClick() {
            listener.onRateDismissed()
        }

        private fun onNoThanksClick() {
            listener.onRateDismissed()
        }

        /**
         * Sets the rating texts from translations on each bind and wires the three buttons: rate
         * goes to onRateClick, the other two to onRateDismissed.
         */
        fun bindRating() {
            binding.ratingBody.visibility = View.VISIBLE
            binding.title.text = TranslationManager.getTranslation("google.rating.message")

            with(binding.rate) {
                text = TranslationManager.getTranslation("google.rating.ok.button")
                setOnClickListener {
                    onRateClick()
                }
            }

            with(binding.cancel) {
                text = TranslationManager.getTranslation("google.rating.no.button")
                setOnClickListener {
                    onLaterClick()
                }
            }

            binding.close.setOnClickListener {
                onNoThanksClick()
            }
        }
    }

    class NestedListViewHolder(
        private val binding: PromoRecyclerBinding
    ) : ViewHolder(binding.root), KoinComponent {

        /**
         * The nested promotions adapter comes from Koin and is attached to this row's recycler
         * view on each bind.
         */
        private val nestedAdapterProvider: PromotionAdapter by inject()

        fun bindList() {
            binding.promotionsRecyclerView.apply {
                adapter = nestedAdapterProvider.apply {
                    setItemsListener(object : PromotionAdapter.PromotionListener {
                        // Returns the nested list to its first item each time promotions finish
                        // loading.
                        override fun onPromotionsLoaded() {
                            binding.promotionsRecyclerView.scrollToPosition(0)
                        }
                    })
                }
            }
        }
    }

    override fun getItemCount() = homeItems.size

    /**
     * The number each row reports here must match a branch in both onCreateViewHolder and
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = homeItems[position].getAdapterViewType()

    /**
     * Each branch casts to the holder type created for the same number; a type outside 0 to 8
     * binds nothing here.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder.itemViewType) {
            0 -> (holder as CarouselViewHolder).bindCarousel()
            1 -> (holder as GameCategoryViewHolder).bindItem(homeItems[position])
            2 -> (holder as BannerViewHolder).bind(accountBusinessPhase, depositCount, ageVerification)
            3 -> (holder as CategoriesViewHolder).bindCategories(homeItems[position].convertToCategoriesItems())
            4 -> (holder as TextCarouselViewHolder).bindTextCarousel(homeItems[position].convertToTextCarouselItems())
            5 -> (holder as FooterViewHolder).bindFooter()
            6 -> (holder as ViewHolderJackpotCarousel).bindData(homeItems[position].convertToJackpotCarouselItems())
            7 -> (holder as RatingViewHolder).bindRating()
            8 -> (holder as NestedListViewHolder).bindList()
        }
    }

    /**
     * With no payloads this falls back to the full bind. Otherwise only the first payload is read,
     * and it must be a Bundle; a "content" string updates a category row's games, while other
     * holders and Bundles without it are left unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val bundle = payloads[0] as Bundle

            if (bundle.getString("content") != null) {
                (holder as? GameCategoryViewHolder)?.updateGames(bundle.getString("content")!!)
            }
        }
    }

    /**
     * Every holder gets its own freshly inflated binding; types 1 and 6 share a layout but build
     * different holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when(viewType) {
            0  -> {
                val view = ItemHomeCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Recorded so that getCarouselView can reach the carousel after inflation.
                carouselView = view.carouselItem

                CarouselViewHolder(view, listener)
            }

            1 -> {
                val view = ItemHomeGameCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GameCategoryViewHolder(view, listener)
            }

            2 -> {
                val view = UserStatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The banner holder gets LoginCallback instead of HomeListener, because its taps
                // send deeplinks.
                BannerViewHolder(view, loginListener)
            }

            3 -> {
                val view = ItemHomeAllCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoriesViewHolder(view, listener)
            }

            4 -> {
                val view = TextCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextCarouselViewHolder(view, listener)
            }

            5 -> {
                val view = ItemHomeFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The parent's context is passed through, so the footer's null check only skips
                // binding when that context is absent.
                FooterViewHolder(parent.context, view, listener)
            }

            6 -> {
                val view = ItemHomeGameCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderJackpotCarousel(view, listener, gamesRepository)
            }

            7 -> {
                val view = GooglePlayRatingDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                RatingViewHolder(view, listener)
            }

            8 -> {
                val view = PromoRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NestedListViewHolder(view)
            }

            else -> throw UninitializedPropertyAccessException("lateinit property viewHolder has not been initialized")
        }


    /**
     * Stores the three values and refreshes the banner row; when none of them differs from the
     * stored value, nothing is refreshed.
     */
    fun setAccountStatus(accountBusinessPhase: String, depositCount: Int?, ageVerification: String?) {
        // Only a change of phase, deposit count or age verification is acted on. Because
        // depositCount starts at -1, a first call such as ("", 0, null) still refreshes, since 0
        // differs from -1.
        if (this.accountBusinessPhase != accountBusinessPhase || this.depositCount != depositCount ||
            this.ageVerification != ageVerification) {
            this.accountBusinessPhase = accountBusinessPhase
            this.depositCount = depositCount
            this.ageVerification = ageVerification

            refreshBannerItem()
        }
    }

    fun setHomeItems(items: List<HomeControlItem>) {
        // The diff runs synchronously while homeItems still holds the old rows; clearing the list
        // first would make the diff compare the new rows with themselves.
        val diffResult = DiffUtil.calculateDiff(HomeDiffUtil(homeItems, items))
        homeItems.clear()
        homeItems.addAll(items)
        // Updates are dispatched only after the contents are replaced, so the adapter's item count
        // already matches the new list when the notifications arrive.
        diffResult.dispatchUpdatesTo(this)
    }

    companion object
}
