/*
 * Shows the home screen as a vertical HomeAdapter list, plus a horizontal promotions strip that
 * appears only under a config condition. onViewCreated sets up both lists and registers LiveData
 * observers on HomeViewModel. Their lambdas push games, promotions, carousel data and account
 * status into the adapters, and each client info emission makes the view model reload statistics,
 * promotions and carousel items. Clicks arrive through the HomeActions, promotion, login and
 * navigation callbacks and end in child fragments, deeplink handling, the browser or Google Play.
 * The binding exists only between onCreateView and onDestroyView, so any view work must stay
 * inside that window.
 */
package home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountFragment
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.data.ClientEntity
import app.extensions.JackpotViewModel
import app.extensions.SingleUse
import app.extensions.addSpacing
import app.extensions.resetScroll
import app.extensions.runDelayed
import app.extensions.showMessage
import app.games.GamesListFragment
import app.games2.GameDetailsFragment
import app.language.Refreshable
import app.listeners.PromotionClickListener
import app.prefs.UserDataPrefs
import app.ui.binding.FragmentHomeBinding
import fortuna.vegas.android.data.model.retrofit.response.HomeControlItem
import fortuna.vegas.android.data.model.retrofit.response.PromotionItem
import fortuna.vegas.android.data.model.retrofit.response.addGooglePlayRatingBanner
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.utils.lifecycle.observers.customview.CustomViewLifecycleObserver
import app.config3.CarouselItem
import login.LoginCallback
import login.LoginFragment
import navigation.DeepLinkNavigator
import navigation.NavigationHost
import navigation.NavigationListener
import ui.promotion.PromotionAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseChatFragment(), LoginCallback, Refreshable, NavigationListener, HomeActions, PromotionAdapter.PromotionListener, PromotionClickListener {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding: FragmentHomeBinding get() = _binding!!

    private val refresher: JackpotViewModel by sharedViewModel()
    private val viewModel: HomeViewModel by viewModel()
    private val adapter: PromotionAdapter by inject()
    /**
     * It is built with the fragment rather than the view, so it keeps its items and account status
     * when the view is recreated.
     */
    private val listAdapter = HomeAdapter(HomeListener(this), this)
    private val settings: AppConfig by inject()
    private val rateAppStorage: UserDataPrefs by inject()

    private fun updateAccountStatus(account: ClientEntity?) {
        // A null account or null phase becomes an empty string before it is compared with the
        // adapter's stored phase.
        val phase = account?.accountBusinessPhase.orEmpty()
        val depositCount = account?.depositCount
        val ageVerificationProcess = account?.ageVerificationProcess

        // Only a change of phase, deposit count or age verification pushes a new status.
        if (phase != listAdapter.getAccountBusinessPhase() || depositCount != listAdapter.getDepositCount() ||
            ageVerificationProcess != listAdapter.getAgeVerification()) {
            // The adapter update is posted 300 ms later on the root view, while the comparison
            // above reads the adapter's values at call time, so two quick changes can both pass
            // and both post.
            binding.root.runDelayed(300) {
                listAdapter.setAccountStatus(phase, depositCount, ageVerificationProcess)
            }
        }
    }

    private fun setupRecyclerView(homeBinding: FragmentHomeBinding) {
        adapter.setClickListener(this)
        // The promotions strip is attached and shown only when home promotions are enabled with
        // sort order -1. The click listener is set either way.
        if (settings.isHomePromotionEnabled() && settings.getSortOrder() == -1) {
            adapter.setItemsListener(this)
            homeBinding.rvPromotions.adapter = adapter
            homeBinding.rvPromotions.isVisible = true
        } else {
            homeBinding.rvPromotions.isVisible = false
        }
        homeBinding.rvHome.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = listAdapter
            // 4 * 10 gives a spacing value of 40 between rows.
            addSpacing(4 * 10)
        }
    }

    private fun updateGameList(list: List<HomeControlItem>?) {
        // When a rating is due, the banner is added even to a null or empty list. Otherwise a null
        // or empty list is ignored and the adapter keeps its previous items.
        if (viewModel.shouldRateApp()) {
            listAdapter.setHomeItems(addGooglePlayRatingBanner(list))
        } else {
            if (!list.isNullOrEmpty()) {
                listAdapter.setHomeItems(list)
            }
        }
    }

    private fun updateCarousel(list: List<CarouselItem>) {
        // If the adapter has no carousel view yet, the data is dropped; reloadCarousel can request
        // it again.
        listAdapter.getCarouselView()?.setData(list)
    }

    private fun updateHeaderList(list: List<PromotionItem>?) {
        adapter.updateItems(list ?: emptyList())
    }

    // Postpones the Google Play rating banner by the configured number of days
    private fun rateAppOnce() {
        settings.getGooglePlayRulesSection()?.let { googlePlayRules ->
            val repeatAfterDays = googlePlayRules.rateAppRepeatAfterDays
            // Example: with rateAppRepeatAfterDays = 3 the stored date is now + 259203000 ms. When
            // the rules section is null, nothing is stored.
            val showGooglePlayBannerDate = System.currentTimeMillis() + (86401000L * repeatAfterDays)
            rateAppStorage.setGooglePlayBannerDate(showGooglePlayBannerDate)
        }
    }

    /**
     * Observes gamesLiveData. Any non-null list, even an empty one, makes the view model recheck
     * favorite status, and the list itself is not used here.
     */
    private val onBannersUpdated: (List<*>?) -> Unit = {
        if (it != null) {
            viewModel.favoriteStatusChanged()
        }
    }

    private val onGamesUpdated: (List<HomeControlItem>?) -> Unit = {
        if (it != null) {
            updateGameList(it)
            // The spinner shown in onViewCreated stays until the first non-null home item list
            // arrives, even when updateGameList ignores that list as empty.
            binding.progressView.isVisible = false
        }
    }

    /**
     * Promotions are applied only when take() returns a list; a null value or a null take() result
     * is ignored.
     */
    private val onHeaderItemsReceived: (SingleUse<List<PromotionItem>>?) -> Unit = { use ->
        use?.take()?.let { items ->
            updateHeaderList(items)
        }
    }

    private val onCarouselItemsReceived: (SingleUse<List<CarouselItem>>?) -> Unit = { use ->
        use?.take()?.let { items ->
            updateCarousel(items)
        }
    }

    /**
     * Every emission, including null, reloads statistics, promotions and carousel items. The
     * account status itself is shown from playerStatisticsState in onAccountUpdated.
     */
    private val onAccountChanged: (ClientEntity?) -> Unit = { data ->
        viewModel.getPlayerStatistics(data)
        viewModel.getHomepagePromotionItems()
        viewModel.getHomepageCarouselItems()
    }

    private val onAccountUpdated: (ClientEntity?) -> Unit = {
        updateAccountStatus(it)
    }

    private val onDialogMessage: (String?) -> Unit = { message ->
        message?.let { parentFragmentManager.showMessage(it) }
    }
    /**
     * Each URL that take() returns is opened as a WebViewFragment child.
     */
    private val onWebUrlReceived: (SingleUse<String>?) -> Unit = { webUrl ->
        webUrl?.take()?.let { url ->
            showChild(WebViewFragment.newInstance(url))
        }
    }

    override fun openGame(gameId: String) {
        showChild(GameDetailsFragment.newInstance(gameId))
    }

    override fun onNavigationUpdated() {
        binding.rvHome.resetScroll(0)
    }

    override fun openGameUrl(urlType: String, gameCode: String, gameId: String, gameName: String) {
        // Calls the inherited four-argument openGame, not the one-argument openGame above.
        openGame(urlType, gameCode, gameId, gameName)
    }

    override fun toggleFavorite(gameId: String, isFavorite: Boolean) {
        onFavoriteChanged(gameId, isFavorite)
    }

    override fun onPromotionsLoaded() {
        binding.rvPromotions.smoothScrollToPosition(0)
    }

    /**
     * Promotion URLs go through the shortcut path, so they are also logged as shortcut
     * interactions.
     */
    override fun openUrl(url: String) = onShortcutClick(url)

    override fun onResult(deeplink: String) {
        DeepLinkNavigator.handleAccountDeeplink(deeplink, viewModel::getUrl, ::showChild)
    }

    override fun openFooterLink(url: String?) {
        url?.let {
            // A null url does nothing. Any exception from startActivity, such as no app handling
            // the URI, is logged with the intent action and swallowed.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            try {
                startActivity(browserIntent)
            } catch (e: Exception) {
                CrashReporter.logError("Home - Footer click", browserIntent.action.toString())
            }
        }
    }

    override fun openCategory(id: String, title: String) {
        // The title is not passed on; only the id reaches GamesListFragment.
        showChild(GamesListFragment.newInstance(id))
    }

    override fun onShortcutClick(deeplink: String?) {
        // Logged before the null check, so a click with a null deeplink still counts as an
        // interaction.
        AnalyticsTracker.logHomepageInteraction("home_interaction_shortcuts")
        deeplink?.let {
            DeepLinkNavigator.handleDeeplink(it, viewModel::getUrl, { navigationTarget ->
                when (navigationTarget) {
                    // an AccountFragment target is opened as the account tab
                    is AccountFragment -> {
                        DeepLinkNavigator.navigateToContainer(requireActivity(), "account")
                    }
                    // a LoginFragment target goes through the login navigation
                    is LoginFragment -> {
                        DeepLinkNavigator.navigateToLogin(requireActivity())
                    }
                    else -> {
                        // Any other resolved target is pushed as a child fragment.
                        showChild(navigationTarget)
                    }
                }
            })
        }
    }

    override fun onBannerClick(url: String) {
        // Unlike shortcuts, the banner deeplink is handled before the interaction is logged.
        DeepLinkNavigator.handleImsDeeplink(url, viewModel::getUrl, ::showChild)
        AnalyticsTracker.logHomepageInteraction("home_interaction_banner")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Tickers are started here and again in onResume, so they restart each time the screen
        // returns.
        refresher.startThirdPartyTickers()
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Both adapters are fragment fields that outlive the view, so they are detached first.
        // _binding is cleared only after super, so binding stays readable until then.
        binding.rvHome.adapter = null
        binding.rvPromotions.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? NavigationHost)?.onNavigationEnd()
        refresher.startThirdPartyTickers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreen(activity, "homepage")
        (activity as? NavigationHost)?.setTitle(null)
        CustomViewLifecycleObserver.register(lifecycle)
        // Stays visible until onGamesUpdated receives a non-null home item list.
        binding.progressView.isVisible = true
        setupRecyclerView(binding)

        // Every observer uses viewLifecycleOwner, so each is dropped with the view and registered
        // again on the next onViewCreated.
        viewModel.gamesLiveData.observe(viewLifecycleOwner, onBannersUpdated)
        viewModel.homePageItems.observe(viewLifecycleOwner, onGamesUpdated)
        viewModel.promotionItems.observe(viewLifecycleOwner, onHeaderItemsReceived)
        viewModel.carouselItems.observe(viewLifecycleOwner, onCarouselItemsReceived)

        viewModel.clientPlayerInfo.observe(viewLifecycleOwner, onAccountChanged)
        viewModel.playerStatisticsState.observe(viewLifecycleOwner, onAccountUpdated)
        viewModel.errorMessage.observe(viewLifecycleOwner, onDialogMessage)
        viewModel.urlState.observe(viewLifecycleOwner, onWebUrlReceived)
    }

    override fun rateApp() {
        rateAppOnce()
        // Rebuilds the list so that updateGameList can drop the banner once shouldRateApp is
        // false. If homePageItems has no value, that empty list is ignored and the current items
        // stay.
        updateGameList(viewModel.homePageItems.value ?: emptyList())
        // Unlike postponeRating, this also opens the Google Play listing every time it runs.
        DeepLinkNavigator.navigateToGooglePlay(context, context?.packageName)
    }

    override fun refresh() {
        // Scrolls the home list back to the top, as onNavigationUpdated does.
        binding.rvHome.resetScroll(0)
    }

    override fun postponeRating() {
        rateAppOnce()
        updateGameList(viewModel.homePageItems.value ?: emptyList())
    }

    override fun reloadCarousel() {
        // The reloaded items arrive through carouselItems and onCarouselItemsReceived.
        viewModel.getHomepageCarouselItems()
    }

    companion object {
        /**
         * Returns the new fragment typed as BaseChatFragment.
         */
        fun create(): BaseChatFragment = HomeFragment()
    }
}
