/*
 * Shows the signed-in client's account screen: name, nickname, balance and bonus (maskable by a
 * persisted switch), a menu list from AppConfig, and deposit, refresh and logout actions.
 * onViewCreated builds the menu adapter, then subscribes to the language, client and navigation
 * LiveData, then wires click listeners. The client observer fills the views, applies the stored
 * hide-balance setting and stops the refresh animation. Navigation events from AccountViewModel
 * open either DepositFragment or a WebViewFragment as a child. View access goes through a binding
 * that exists only between onCreateView and onDestroyView, while the refresh-in-progress flag
 * lives in the companion object and is shared by every instance.
 */
package app.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.analytics.AnalyticsTracker
import animation.AnimationHelper
import browser.BrowserHelper
import app.chat.ui.BaseChatFragment
import app.config.AppConfig
import app.data.ClientEntity
import app.data.MenuItem2
import app.ui.binding.FragmentAccountBinding
import eu.tormetor.lib.ssbt.creditslip.deposit.view.DepositFragment
import app.extensions.SingleUse
import app.extensions.showErrorDialog
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.language.LanguageActions
import app.language.LanguageViewModel
import ui.menu.MenuProvider
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.UserDataPrefs
import currency.Repository
import session.ChatSession
import app.translations.TranslationManager

class AccountFragment : BaseChatFragment(), LanguageActions {
    private var _binding: FragmentAccountBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: AccountViewModel by viewModel()
    private val settingsStore: UserDataPrefs by inject()
    private val appConfig: AppConfig by inject()
    private val sessionViewModel: LanguageViewModel by sharedViewModel()
    private val notifier: MenuProvider by inject()
    private val browserHelper: BrowserHelper by inject()
    private val moneyFormatter: Repository by inject()
    private var instanceFactory = Companion
    /**
     * Last non-null profile; updateBalanceVisibility reads its balance and bonus when unmasking.
     */
    private var currentAccount: ClientEntity? = null

    override fun onStart2() {}
    override fun onContinue() {}
    override fun onBack() {}
    override fun showChatButton() {}
    override fun onCancel() {}
    override fun hideChatButton() {}
    override fun onError() {}



    /**
     * Persists the choice and either replaces both amounts with the masked string or formats them
     * from currentAccount; the exchange rate is only written when unmasking.
     */
    private fun updateBalanceVisibility(hide: Boolean) {
        if (hide) {
            settingsStore.setHideBalance(true)
            binding.moneyAmount.text = getString(R.string.password_hidden)
            binding.availablePoints.text = getString(R.string.password_hidden)
            // Setting isChecked fires the switch listener only when the state actually changes;
            // then onBalanceSwitchChanged repeats this update once and logs an analytics event,
            // stopping there because the state already matches.
            binding.hideBalanceSwitch.isChecked = true
        } else {
            settingsStore.setHideBalance(false)

            binding.moneyAmount.text = moneyFormatter.formatAmount(currentAccount?.balance)
            binding.availablePoints.text = moneyFormatter.formatAmount(currentAccount?.bonus)
            binding.exchangeRate.text = moneyFormatter.exchangeRate
            binding.hideBalanceSwitch.isChecked = false
        }
    }

    private var adapter: AccountMenuAdapter? = null

    private fun setupRecyclerView() {
        // Only visible menu items are listed. When getAccountMenu() returns null, no adapter is set
        // and setupListeners attaches no item listener.
        adapter = appConfig.getAccountMenu()?.filter { it.visibility }?.let {
            AccountMenuAdapter(
                    ArrayList(it),
                    viewModel.currentClient.value
            , appConfig)
        }

        val recycler = binding.accountItemsRecycler
        recycler.adapter = adapter
        recycler.layoutAnimation = AnimationUtils.loadLayoutAnimation(recycler.context, R.anim.account_anim)
    }

    /**
     * Must run after setupRecyclerView, since the item listener is attached to the adapter created
     * there.
     */
    private fun setupListeners() {
        binding.hideBalanceSwitch.setOnCheckedChangeListener(this::onBalanceSwitchChanged)
        binding.logoutButton.setOnClickListener(this::onLogoutClicked)
        binding.depositButton.setOnClickListener(this::onDepositClicked)
        binding.refreshButton.setOnClickListener(this::onRefreshClicked)

        // Menu taps reach the view model by item name, the same entry point the deposit button
        // uses with "DepositButton".
        adapter?.listener = object : AccountItemListener {
            override fun onItemSelected(item: MenuItem2) {
                viewModel.onAccountItemClicked(item.name)
            }
        }
    }

    private fun onRefreshClicked(view: View) {
        // Passes no expiry callback; the animation started below is stopped, with a toast, when
        // onProfileLoaded next receives a non-null profile.
        viewModel.refreshClient(null)
        viewModel.clearInteraction("refresh")
        startRefreshAnimation()
    }

    private fun onBalanceSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            updateBalanceVisibility(true)
            AnalyticsTracker.trackEvent("account_balance_hidden")
        } else {
            updateBalanceVisibility(false)
            AnalyticsTracker.trackEvent("account_balance_visible")
        }
    }

    private fun onLogoutClicked(view: View) {
        viewModel.logout()
        AnalyticsTracker.trackEvent("account_interaction_logout")
    }

    private fun onDepositClicked(view: View) {
        viewModel.onAccountItemClicked("DepositButton")
    }

    private fun setObservers() {
        sessionViewModel.selectedLanguage.observe(viewLifecycleOwner, this::onTokenChanged)
        // Shows the auto-logout dialog on the main thread when the session expires
        viewModel.refreshClient(object : ChatSession.KeepAliveCallback {
            override suspend fun sessionExpired() {
                withContext(Dispatchers.Main) {
                    // The callback may arrive after the fragment has left its manager;
                    // parentFragmentManager throws IllegalStateException when not attached.
                    if (isAdded)
                        showErrorDialog(parentFragmentManager, TranslationManager.getTranslation("client.autologout")) {
                            viewModel.logout()
                        }
                }

            }
        })
        viewModel.currentClient.observe(viewLifecycleOwner, this::onProfileLoaded)
        viewModel.navigationEvents.observe(viewLifecycleOwner, this::onNavigationEvent)
    }

    private fun onTokenChanged(token: String?) {
        // A null language value is ignored; any other value re-applies all translated texts.
        if (token == null) return
        updateTexts()
    }

    private fun onProfileLoaded(profile: ClientEntity?) {

        if (profile != null) {
            binding.nameText.text = String.format(resources.getString(R.string.full_name), profile.firstname, profile.lastname)

            notifier.showMenu {
                binding.usernameText.text = profile.nickname
            }

            // Stored on this fragment instance, so it outlives this view but not the fragment.
            currentAccount = profile
            // The stored preference, not the switch's current state, decides masking on every
            // profile update.
            if (settingsStore.getHideBalance()) {
                updateBalanceVisibility(true)
            } else {
                updateBalanceVisibility(false)
            }
            stopRefreshAnimation()
        } else {
            // A null profile leaves this screen through goBackChild instead of clearing the views.
            this.goBackChild()
        }
    }

    private fun onNavigationEvent(event: SingleUse<AccountDestination>?) {
        if (event == null) return
        // Each event is read through take(); a null result ends handling.
        val dest = event.take() ?: return
        // "DepositScan" opens the deposit screen whatever the url; any other type needs a
        // non-empty url, so AccountDestination("Bonus") from the one-argument constructor opens
        // nothing.
        if (dest.accountType == "DepositScan") {
            showChild(DepositFragment())
        } else {
            if(dest.url.isNotEmpty()) showChild(WebViewFragment.newInstance(dest.url, dest.accountType))
        }
    }


    /**
     * Runs on every resume and every non-null language change, so the labels and the activity
     * title follow the current translations.
     */
    private fun updateTexts() {
        val activity = activity
        if (activity is NavigationHost) (activity as NavigationHost).setTitle(TranslationManager.getTranslation("account.title"))
        with(binding) {
            accountLabel.text = TranslationManager.getTranslation("account.account")
            hideBalanceSwitch.text = TranslationManager.getTranslation("account.hideBalance.switch")
            depositButton.text = TranslationManager.getTranslation("account.deposit")
            logoutButton.text = TranslationManager.getTranslation("account.logout")
        }
    }

    private fun showRefreshedToast() {
        // Returns when the fragment is not attached, since the toast needs a context.
        if(context == null) return
        Toast.makeText(context, TranslationManager.getTranslation("client.balance.refreshed"), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Shared by every AccountFragment instance; set when the refresh animation starts, cleared
         * when it is stopped or any view is destroyed.
         */
        private var refreshing = false

        fun newInstance(): Fragment {
            return AccountFragment()
        }
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag before the binding lets the stopRefreshAnimation call in onDestroy
        // skip reading binding.
        refreshing = false
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        // Restores the bottom bar hidden in onViewCreated.
        if (activity is NavigationHost) (activity as NavigationHost).setBottomBarVisible(true)
        stopRefreshAnimation()
    }

    override fun onResume() {
        super.onResume()
        updateTexts()
        // onViewCreated already refreshed with an expiry callback; this refresh on each resume
        // passes none.
        viewModel.refreshClient(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackScreenView(activity, "account")
        val activity = activity
        if (activity is NavigationHost) (activity as NavigationHost).setBottomBarVisible(false)
        // Adapter setup comes before setupListeners, which attaches its item listener.
        setupRecyclerView()
        setObservers()
        setupListeners()
    }

    private fun startRefreshAnimation() {
        AnimationHelper.animate(view, binding.refreshButton, R.drawable.ic_refresh_anim)
        refreshing = true
    }

    private fun stopRefreshAnimation() {
        try {
            // Only an AnimatedVectorDrawableCompat is stopped; with any other drawable the flag
            // stays set and no toast appears.
            if (refreshing) {
                val d = (binding.refreshButton).drawable

                if (d is AnimatedVectorDrawableCompat) {
                    val avd: AnimatedVectorDrawableCompat = d
                    avd.stop()
                    showRefreshedToast()
                    refreshing = false
                }
            }
        } catch (e: Exception) {
            Log.e("EXCEPTION", "Stop refresh animation - " + e.message)
        }
    }
}
