package fortuna.vegas.android.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import app.chat.ChatRepositoryImpl
import app.chat.viewmodel.ChatViewModel
import app.config.AppConfig
import app.prefs.UserDataPrefs
import app.ui.binding.ChatTextBinding
import com.google.android.material.badge.BadgeDrawable
import com.google.gson.JsonObject
import fortuna.vegas.android.OnBackend
import fortuna.vegas.android.presentation.container.ContainerActivity
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import navigation.DeepLinkNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Opening the chat gives the Yellow.ai bot or the chat page, and the unread messages the
 * chat server counts reach the chat button's counter, through the app's ChatViewModel, and show
 * on the chat button's badge of a container screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest : OnBackend() {

    /** Subscribes at once (the test runs on the main thread), so no value emitted after it is missed. */
    private val screen = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stopScreen() {
        screen.cancel()
    }

    /** The chat view model with the configuration loaded as at start-up. */
    private fun chat(ymChatEnabled: Boolean = false): ChatViewModel {
        backend.state.config["market"].asJsonObject["ymChatConfig"].asJsonObject.addProperty("isEnabled", ymChatEnabled)
        runBlocking { koin.get<AppConfig>().refresh {} }
        return koin.get()
    }

    /** Collects as the screens do, on the main thread. */
    private fun <T> Flow<T>.seen() = ArrayList<T>().also { seen -> screen.launch { collect { seen.add(it) } } }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    @Test
    fun chatOpensAsTheBotWhenTheBotIsEnabled() {
        val chat = chat(ymChatEnabled = true)
        val botOpened = chat.chatOpenedFlow.seen()
        val pages = chat.tokenFlow.seen()

        chat.openChat()

        waitFor { botOpened.isNotEmpty() }
        assertTrue(pages.isEmpty())
    }

    @Test
    fun chatOpensAsTheChatPageOtherwise() {
        val chat = chat()
        val pages = chat.tokenFlow.seen()

        chat.openChat()

        waitFor { pages.isNotEmpty() }
        val prefs = koin.get<UserDataPrefs>()
        assertEquals(
            "https://chat.casino.example/chat?lang=${prefs.language}&device=${prefs.chatDeviceId}&version=1.5.3",
            pages.single()
        )
    }

    @Test
    fun unreadMessagesOfTheChatServerReachTheCounter() {
        val prefs = koin.get<UserDataPrefs>()
        prefs.setChatDeviceId("device-")
        backend.state.chatUnread[prefs.chatDeviceId!!] = 3

        val counts = chat().messageCountFlow.seen()

        waitFor { counts.lastOrNull() == 3 }
        assertEquals(3, prefs.chatMessageCounter)
    }

    @Test
    fun unreadMessagesReachTheCounterAfterALoginThatGetsNoChatToken() {
        backend.state.urls["client"].asJsonObject.remove("vegas_chat_token")
        val prefs = koin.get<UserDataPrefs>()
        prefs.setChatDeviceId("device-")
        val counts = chat().messageCountFlow.seen()
        waitFor { counts.lastOrNull() == 0 }

        backend.state.chatUnread[prefs.chatDeviceId!!] = 4
        koin.get<LoginViewModel>().attemptLogin(false, "jana", "Heslo1234")
        waitFor { counts.lastOrNull() == 4 }
    }

    @Test
    fun unreadMessagesShowOnTheChatBadgeOfTheContainerScreen() {
        // this site's chat configuration offers the chat on the login page
        val loginPage = JsonObject().apply { addProperty("page", "Login page"); addProperty("nativeVegasStatus", true) }
        backend.state.chatSites["sk"].asJsonObject.run {
            getAsJsonArray("notLoggedInInboundItems").add(loginPage)
            getAsJsonArray("notLoggedInOutboundItems").add(loginPage)
        }
        val prefs = koin.get<UserDataPrefs>()
        prefs.setChatDeviceId("device-")
        backend.state.chatUnread[prefs.chatDeviceId!!] = 2
        // what the splash screen loads
        runBlocking {
            koin.get<AppConfig>().refresh {}
            koin.get<ChatRepositoryImpl>().getChatConfiguration()
        }

        // the login screen, opened as the app opens it
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkNavigator.openLogin(host)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val chatLayout = container.findViewById<View>(R.id.chat_layout_container)
        val chatButton = ChatTextBinding.bind(chatLayout).chatText
        val badge = { chatButton.tag as? BadgeDrawable }

        waitFor { badge()?.number == 2 }
        assertTrue(badge()!!.isVisible)
        assertEquals(View.VISIBLE, chatLayout.visibility)

        // opening the chat reads the messages: the badge goes
        chatButton.performClick()
        waitFor { badge()?.number == 0 }
        assertFalse(badge()!!.isVisible)
    }
}
