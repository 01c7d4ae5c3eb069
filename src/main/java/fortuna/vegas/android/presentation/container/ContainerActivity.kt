/*
 * Hosts one navigation fragment, opened from the launching intent's deep link, under a toolbar
 * with a close/back button and a chat button that shows an unread badge. onCreate inflates the
 * binding, handles the intent's extras, wires the clicks, builds the FragmentNavigator and then
 * subscribes to chat, bonus and browser streams. The chatFragment created from the deep link
 * receives later child screens and back presses. Navigation callbacks from that fragment switch
 * the toolbar's visibility and the close button's icon and action. refresh() relaunches the
 * activity with a flag that makes it load the status overview page.
 */
package fortuna.vegas.android.presentation.container

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bonus.BonusActionListener
import app.bonus.BonusMessagesViewModel
import app.bonus.BonusUiState
import browser.BrowserHelper
import app.chat.viewmodel.ChatViewModel
import app.client.ClientService
import com.yellowmessenger.ymchat.YMChat
import app.ui.binding.ContainerActivityBinding
import app.extensions.Refreshable
import app.extensions.handleResult
import extensions.setBadgeCount
import extensions.showBonusDialog
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.language.LanguageActions
import app.language.ResultSource
import app.launch.RedirectActivity
import navigation.DeepLinkNavigator
import navigation.FragmentNavigator
import navigation.NavigationController
import navigation.NavigationFragment
import navigation.NavigationHost
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import popup.PopupHost
import popup.PopupView
import app.prefs.LogPrefs
import app.prefs.UserDataPrefs
import session.ChatSession

class ContainerActivity : RedirectActivity(), NavigationController,
    NavigationHost, ResultSource,
    LanguageActions,
    BonusActionListener, PopupHost, Refreshable {

    private val chatSession by inject<ChatSession>()
    private val containerViewModel by inject<ChatViewModel>()
    private val browserHelper by inject<BrowserHelper>()
    private val bonusViewModel by inject<BonusMessagesViewModel>()
    /**
     * touchHandler is passed with the root view to onMultiTouch on every touch event and to
     * attachLayoutListener on every start.
     */
    private val touchHandler by inject<LogPrefs>()
    private val apiRepository by inject<ClientService>()
    private lateinit var binding: ContainerActivityBinding
    private val chatStatusStore by inject<UserDataPrefs>()

    /**
     * Set only by openDeeplink, so it stays null when the intent carries no data; showChild then
     * does nothing and back presses fall through to the default behaviour.
     */
    private var chatFragment: NavigationFragment? = null
    private lateinit var navigationController: NavigationController
    /**
     * Dispatcher is IO, so any UI work launched here must switch to Main, as setChatButtonValue
     * does.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object

    /**
     * Reads binding, so it must run after the binding is set in onCreate.
     */
    private fun handleIntentExtras() {

        val deepLink = intent.data

        if (deepLink != null) {

            openDeeplink(deepLink)

        }

        if (intent.getBooleanExtra("rgl_close_btn", false)) {
            binding.btnClose.visibility = View.GONE
        }
        if (intent.getBooleanExtra("shouldOpenStatusOverview", false)) {
            // Removed before the request starts so a recreation of this same intent does not fetch
            // the page again; only refresh() sets the flag back.
            intent.removeExtra("shouldOpenStatusOverview")
            with(lifecycleScope) {
                launch {
                    apiRepository.getGameUrl("vegas_status").handleResult({
                        // The page opens only if there is no error text and a URL is present; no
                        // failure handler is passed, so in every other case nothing happens.
                        if (it.errorText == null && it.urls?.url != null) {
                            showChild(
                                WebViewFragment.newInstanceWithAccountType(
                                    it.urls?.url.toString(),
                                    "vegas_status"
                                )
                            )
                        }
                    })
                }
            }
        }
    }

    /**
     * Called for each value of tokenFlow: the string travels as "Uri" with the "vegas_chat"
     * account type to the container's "webview" destination.
     */
    private fun openWebview(res: String) {
        val bundle = Bundle()
        bundle.putString("Uri", res)
        bundle.putString("accountType", "vegas_chat")
        DeepLinkNavigator.navigateToContainer(
            this,
            "webview",
            bundle
        )
    }
    private fun openDeeplink(deepLink: Uri?) {
        // The fragment gets every extra the activity was launched with, plus the deep link under
        // "deeplink".
        val bundle = intent.extras ?: Bundle()
        bundle.putString("deeplink", deepLink.toString())

        if (deepLink != null) {

            val fragment = NavigationFragment.newInstance(bundle)
            chatFragment = fragment

            fragment?.apply {

                with(supportFragmentManager.beginTransaction()) {
                    // Adds the fragment rather than replacing one; this@apply is the new fragment,
                    // not the transaction.
                    add(R.id.fragment_container, this@apply)
                    commit()
                }

            }

        } else {
            finish()
        }
    }

    private fun setChatButtonValue(count: Int) {
        // Each badge update also makes the current NavigationFragment resync its toolbar.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (fragment != null && fragment is NavigationFragment) {
            fragment.syncToolbar()
        }
        scope.launch(Dispatchers.Main) {
            binding.chatLayoutContainer.chatText.setBadgeCount(count)
        }
    }

    private fun initNavigation() {
        // openUrl needs this controller, so the navigator must be built before any deep link is
        // handled through it.
        navigationController = FragmentNavigator(supportFragmentManager, this)
    }

    private fun setObservers() {

        // When the bot closes, the welcome message is turned off and the counter is cleared with
        // null.
        get<YMChat>().onBotClose {
            chatStatusStore.setShowYellowAiWelcomeMessage(false)
            containerViewModel.onMessageCounterChanged(null)
        }

        get<YMChat>().onEventFromBot { event ->
            if (event.code == "message-received") {
                chatStatusStore.setShowYellowAiWelcomeMessage(false)
            }
        }

        // Each collector runs only while the activity is at least STARTED and resumes on the next
        // start; collectLatest drops unfinished work when a newer value arrives.
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                containerViewModel.chatOpenedFlow.collectLatest {
                    withContext(Dispatchers.Main) {
                        // The unread count is set to 0 before the chatbot starts; a failure to
                        // start is printed and not rethrown, so collection goes on.
                        containerViewModel.onMessageCounterChanged(0)
                        try {
                            get<YMChat>().startChatbot(this@ContainerActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                containerViewModel.messageCountFlow.collectLatest { count ->
                    setChatButtonValue(count)
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                containerViewModel.tokenFlow.collectLatest {

                    openWebview(it)
                }
            }
        }
        // take() makes each event one-shot; only NavigateToBonusDialog opens UI, and this activity
        // acts as the dialog's listener.
        bonusViewModel.bonusEvents.observe(this) { event ->

            event?.take()?.let { state ->
                when (state) {

                    is BonusUiState.NavigateToBonusDialog -> {
                        showBonusDialog(
                            supportFragmentManager,
                            state.items,
                            this)
                    }

                    else -> Unit

                }

            }

        }
        // Each URI event is handed to an external ACTION_VIEW activity.
        browserHelper.uriEvents.observe(this) { event ->
            event?.take()?.let { uri ->
                Intent(Intent.ACTION_VIEW, uri).apply(::startActivity)
            }
        }
    }

    override fun showChatButton() {
        binding.chatLayoutContainer.root.visibility = View.VISIBLE
    }

    override fun hideChatButton() {
        binding.chatLayoutContainer.root.visibility = View.GONE
    }


    private fun setClickListeners() {
        // At first the close button acts as back; onContentCleared later swaps this for finish().
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }

        // open chat
        binding.chatLayoutContainer.chatText.setOnClickListener {
            containerViewModel.openChat()
        }

    }

    override fun onResume() {

        super.onResume()
        // Asks for the chat count again on every resume so the badge is current after returning
        // from the chat.
        containerViewModel.resendChatCount()

    }

    override fun hideBottomBar() {
        // In this container, a request to hide the bottom bar closes the whole activity.
        finish()
    }
    /**
     * Set from outside through setStopHandle; dismissed in onStop.
     */
    var chatPopup: PopupView? = null

    fun setStopHandle(popup: PopupView?) {
        chatPopup = popup
    }

    override fun openUrl(url: String) {
        DeepLinkNavigator.handleDeepLink(
            Uri.parse(url),
            this,
            navigationController
        )
    }

    override fun showChild(fragment: Fragment){
        chatFragment?.showFragment(fragment)
    }

    override fun onStart2() {
        // Explicit super<NavigationHost> selects that interface's default, as more than one
        // supertype declares these callbacks.
        super<NavigationHost>.onStart2()
    }
    override fun onError() {
        super<NavigationHost>.onError()
    }
    override fun onCancel() {
        super<NavigationHost>.onCancel()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A non-null result from onMultiTouch consumes the event; null lets normal dispatch run.
        return onMultiTouch(binding.root, event, touchHandler) ?: super.dispatchTouchEvent(event)
    }

    override fun onStart() {

        super.onStart()
        attachLayoutListener(binding.root,touchHandler)

    }

    override fun onStop() {
        super.onStop()

        chatPopup?.dismiss()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Results go to each top-level fragment and to that fragment's direct children only, not
        // deeper.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
            fragment.childFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    override fun refresh() {
        // The flag survives recreate() on the same intent, so the new onCreate fetches and shows
        // the status overview.
        intent.putExtra("shouldOpenStatusOverview", true)
        recreate()
    }

    override fun onBackPressed() {

        // super.onBackPressed() is reached when there is no chatFragment, or when both canGoBack()
        // and goBack() return false.
        if (chatFragment?.canGoBack() != true) {
            if (chatFragment?.goBack() != true) {
                super.onBackPressed()
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflated first because handleIntentExtras and the click listeners read binding.
        binding = ContainerActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        handleIntentExtras()

        setClickListeners()
        initNavigation()
        setObservers()
    }

    override fun setTitle(title: String?) {
        binding.toolbarTitle.text = title
    }

    override fun setBackButtonVisible(visible: Boolean) {
        if (visible) {
            // Visible shows a left arrow on the close button; hidden restores the close icon.
            binding.btnClose.setBackgroundResource(R.drawable.ic_arrow_left)
        } else {
            binding.btnClose.setBackgroundResource(R.drawable.ic_close)
        }
    }

    override fun goBackChild(): Boolean {
        // Always reports the back press as handled, whatever onBackPressed did.
        onBackPressed()
        return true
    }

    override fun setBottomBarVisible(visible: Boolean) {

    }

    override fun showBottomBar() {
    }

    override fun hideToolbar() {
    }

    override fun getToolbarImage(): ImageView {
        return binding.btnClose
    }

    override fun onNavigationChanged() {
        // The toolbar shows when navigation changes and hides again in onContentLoaded.
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun onNavigationStart() {
    }

    override fun onNavigationEnd() {
    }


    override fun onHostReady() {

    }

    override fun onContentLoaded() {

        binding.toolbar.visibility = View.GONE


    }

    override fun canHandleBack(): Boolean {
        // Always false: this activity never claims the back press through this callback.
        return false
    }

    override fun onBack() {
    }

    override fun onContinue() {
    }

    override fun onContentCleared() {
        setBackButtonVisible(false)
        // Replaces the earlier listener, so the button now closes the activity directly instead of
        // going back.
        binding.btnClose.setOnClickListener {
            finish()
        }
    }

}
