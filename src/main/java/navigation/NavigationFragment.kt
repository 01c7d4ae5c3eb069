/*
 * Hosts a stack of child fragments in one container and keeps the hosting activity's toolbar state
 * in step with whichever child is on top. On create and on resume it opens a first child, chosen
 * from a "deeplink" argument or a "rootId" tab, unless the restored flag shows one was already
 * opened; the flag survives state saves. showFragment replaces the container and adds a back-stack
 * entry only when the container was already filled. While started, each back-stack change updates
 * the activity's back button, chat button and other callbacks; goBack and popBackStack unwind the
 * stack.
 */
package navigation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yellowmessenger.ymchat.YellowBotWebviewFragment
import app.chat.ChatRepositoryImpl
import app.extensions.isChatEnabledForScreen
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import app.analytics.CrashReporter
import app.language.ContentFragment
import app.language.LanguageActions
import app.language.Refreshable
import session.ChatSession
import app.chat.ui.BaseChatFragment
import org.koin.android.ext.android.inject

class NavigationFragment : Fragment() {

    companion object NavigationFragmentFactory {

        /**
         * The bundle holds only "rootId", so openInitialFragment finds no deep link and opens the
         * tab fragment for this id.
         */
        fun createWithRootId(rootId: Int): NavigationFragment {
            return NavigationFragment().apply {
                arguments = Bundle(1).apply {
                    putInt("rootId", rootId)
                }
            }
        }

        /**
         * If the bundle has a non-empty "deeplink" string, that link is resolved, and the fragment
         * it resolves to also receives this bundle when it holds further keys.
         */
        fun createWithBundle(bundle: Bundle): NavigationFragment {
            return NavigationFragment().apply {
                arguments = bundle
            }
        }

        fun newInstance(rootId: Int) = createWithRootId(rootId)

        fun newInstance(bundle: Bundle) = createWithBundle(bundle)
    }

    /**
     * True once a first child has been committed, or when read back from saved state, so onCreate
     * and onResume open the initial fragment only once.
     */
    private var restored = false

    private val navigator: ChatRepositoryImpl by inject()

    private val session: ChatSession by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedBundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_navigation_base, container, false)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setHasOptionsMenu(true)
        // Same key that onSaveInstanceState writes; after recreation the child manager brings back
        // its own fragments, and this flag stops a second initial fragment being pushed.
        restored = savedState?.getBoolean("bundleIsRestored") ?: false
        openInitialFragment()
    }

    override fun onResume() {
        super.onResume()
        // Does nothing once restored is true; if the earlier attempt failed or the link resolved
        // to nothing, the flag is still false and this tries again.
        openInitialFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        restored = false
    }

    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        savedState.putBoolean("bundleIsRestored", restored)
    }

    private fun openInitialFragment() {
        if (!restored) {
            // A missing key gives null, which orEmpty turns into "" so the tab branch runs.
            val deepLink = arguments!!.getString("deeplink").orEmpty()
            if (deepLink.isNotEmpty()) {
                val uri = Uri.parse(deepLink)
                // When the link resolves to no fragment, nothing is shown and restored stays
                // false.
                DeepLinkNavigator.resolveFragment(uri)?.also { fragment ->
                    // Pass the arguments on when they carry more than the deep link itself.
                    val size = arguments?.keySet()?.size ?: 1
                    // For example, arguments {deeplink} have size 1 and the fragment keeps its own
                    // arguments, while {deeplink, id} have size 2 and it gets the whole bundle,
                    // deeplink included.
                    if (size > 1) {
                        fragment.arguments = getArguments()
                    }
                    showFragment(fragment)
                }
            } else {
                val fragment: Fragment =
                    DeepLinkNavigator.getFragmentForTab(arguments!!.getInt("rootId", 0))
                showFragment(fragment)
            }
        }
    }

    /**
     * Held in a field so that onStop removes the same instance that onStart added.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        handleBackStackChanged()
    }

    /**
     * Needs at least one back-stack entry, so a root child never counts, even when it is a web
     * view.
     */
    private fun isTopWebView(): Boolean {
        val count = childFragmentManager.backStackEntryCount
        // The fragment shown in the container is the one at the top entry.
        return count > 0 && childFragmentManager.findFragmentById(R.id.layout_container) is WebViewFragment
    }

    private fun handleBackStackChanged() {
        // With a web view on top the back button is left as it was; otherwise it shows exactly
        // when the stack has entries.
        if (!isTopWebView()) {
            (activity as? NavigationHost)?.setBackButtonVisible(childFragmentManager.backStackEntryCount > 0)
        }
        (activity as? LanguageActions)?.onStart2()
        val findFragment = childFragmentManager.findFragmentById(R.id.layout_container)
        // Each of these pairs calls exactly one of its two callbacks, so every change resets all
        // three states on a LanguageActions activity.
        if (findFragment != null && (findFragment is ContentFragment || findFragment is YellowBotWebviewFragment)) {
            (activity as? LanguageActions)?.onError()
        } else {
            (activity as? LanguageActions)?.onBack()
        }
        if (findFragment != null && findFragment is YellowBotWebviewFragment) {
            (activity as? LanguageActions)?.onContinue()
        } else {
            (activity as? LanguageActions)?.onCancel()
        }
        if (findFragment != null && isChatEnabledForScreen(findFragment, navigator)) {
            (activity as? LanguageActions)?.showChatButton()
        } else {
            (activity as? LanguageActions)?.hideChatButton()
        }
    }

    /**
     * Only asks the children and pops nothing; true if any added, resumed BaseChatFragment says it
     * can handle back.
     */
    fun canGoBack(): Boolean {
        val fragments = childFragmentManager.fragments
        for (chat in fragments) {
            if (chat.isAdded && chat.isResumed && chat is BaseChatFragment && chat.canHandleBack()) {
                return true
            }
        }

        return false
    }

    fun hasChildFragments(): Boolean {
        // Running pending commits first makes the count include transactions that were committed
        // but not yet executed.
        childFragmentManager.executePendingTransactions()
        return childFragmentManager.backStackEntryCount > 0
    }

    fun showFragment(fragment: Fragment) {
        try {
            // Flushed so that the lookup below sees the most recently committed child.
            childFragmentManager.executePendingTransactions()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.layout_container, fragment)
            // The first child put into an empty container gets no entry, so it becomes a root that
            // goBack cannot pop.
            if (childFragmentManager.findFragmentById(R.id.layout_container) != null) {
                transaction.addToBackStack(null)
            }
            transaction.commit()
            // Reached only if commit did not throw; on failure the error is reported and restored
            // keeps its value.
            restored = true
        } catch (e: Exception) {
            CrashReporter.recordNavigationFailure(fragment, childFragmentManager.findFragmentById(R.id.layout_container))
        }
    }

    fun popBackStack() {
        // Skipped once state is saved; a null name with POP_BACK_STACK_INCLUSIVE pops every entry,
        // leaving the root child.
        if (!childFragmentManager.isStateSaved && hasChildFragments()) {
            childFragmentManager.executePendingTransactions()
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun dispatchBack(): Boolean {
        val findFragment = childFragmentManager.findFragmentById(R.id.layout_container)
        // False for an empty container or a child that is not a NavigationListener; otherwise the
        // child is notified and the call counts as handled.
        if (findFragment == null || findFragment !is NavigationListener) {
            return false
        }
        findFragment.onNavigationUpdated()
        return true
    }

    fun syncToolbar() {
        val findFragment = childFragmentManager.findFragmentById(R.id.layout_container)
        if (findFragment != null && isChatEnabledForScreen(findFragment, navigator)) {
            (activity as? LanguageActions)?.showChatButton()
        } else {
            (activity as? LanguageActions)?.hideChatButton()
        }
    }

    fun goBack(): Boolean {
        // Cancelled before the checks, so this happens even when nothing can be popped.
        session.cancel()
        try {
            return if (!childFragmentManager.isStateSaved) {
                childFragmentManager.executePendingTransactions()
                // Returns false when there are no entries, that is, when only the root child is
                // shown.
                childFragmentManager.popBackStackImmediate()
            } else false
        } catch (e: Exception) {
            // The error is only logged, and goBack then returns false.
            FirebaseCrashlytics.getInstance().log("GO_BACK_ERROR_FETCHED -> message= " + e.message + "; localized_message= " + e.localizedMessage)
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
        // Called by hand once, because changes made while stopped were not heard.
        backStackListener.onBackStackChanged()
    }

    override fun onStop() {
        super.onStop()
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    fun reload() {
        val findFragment = childFragmentManager.findFragmentById(R.id.layout_container)
        // Only Refreshable children are refreshed; otherwise nothing happens.
        if (findFragment != null && findFragment is Refreshable) {
            findFragment.refresh()
        }
    }

}

/**
 * Lets the class call the Fragment extension as a plain function that takes the repository.
 */
private fun isChatEnabledForScreen(fragment: Fragment, chatRepository: ChatRepositoryImpl) =
    fragment.isChatEnabledForScreen(chatRepository)
