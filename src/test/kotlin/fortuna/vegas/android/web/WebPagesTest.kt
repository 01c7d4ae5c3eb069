/*
 * Robolectric tests of WebViewFragment and its VegasWebView, hosted in a small Host activity that
 * pops the page when asked to go back. The tests call the view's WebViewClient and WebChromeClient
 * directly through Robolectric's shadows, as a loading page would. They check which links the
 * client takes over and which it loads, and what PDF and popup windows open. The deposit test logs
 * in first, because the deposit address is fetched from the backend and filled in for that
 * session.
 */
package fortuna.vegas.android.web

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.request.LoginBody
import com.rajat.pdfviewer.PdfViewerActivity
import fortuna.vegas.android.OnBackend
import fortuna.vegas.android.presentation.webview.VegasWebView
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.NavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import session.ChatSession

/** Authorised web pages in WebViewFragment/VegasWebView, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest : OnBackend() {

    /** Hosts the page as a container screen does: back from the page pops it. */
    class Host : AppCompatActivity(), NavigationController {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the fragment's AppCompat views inflate
            // under the app's theme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun canHandleBack() = false

        override fun goBackChild(): Boolean {
            // The page was added with addToBackStack, so popping the stack removes the
            // WebViewFragment; the close-page test checks exactly that.
            supportFragmentManager.popBackStack()
            return true
        }

        /**
         * This host ignores child screens the page asks to open.
         */
        override fun showChild(fragment: Fragment) {}
    }


    private fun openPage(url: String): Pair<Host, VegasWebView> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WebViewFragment.newInstance(url)).addToBackStack(null).commit()
        // commit() only schedules the transaction; idling runs it, so the WebView exists for
        // findViewById below.
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.findViewById(R.id.webView)
    }

    /** Logs the player in as the login screen does; the session answers on the main thread. */
    private fun logIn() {
        // The configuration is loaded first, as the login screen expects it to be there.
        runBlocking { koin.get<AppConfig>().refresh {} }
        var loggedIn = false
        // The session is started off the main thread while this thread keeps idling the main
        // looper in waitFor, so callbacks the session posts to the main thread can run.
        CoroutineScope(Dispatchers.IO).launch {
            koin.get<ChatSession>().startChat(LoginBody("jana", "Heslo1234"), false, object : ChatSession.ChatListener {
                override fun onClosed() {}
                override fun onConnected() {}
                // Only this callback sets the flag that waitFor polls; every other listener call
                // is ignored.
                override fun onDisconnected() { loggedIn = true }
                override fun onEvent(event: String, payload: String) {}
                override fun onLoginSuccess() {}
                override fun onReady() {}
                override fun onStatusChanged(status: LoginBody, ready: Boolean) {}
                override fun onTokenReceived(token: String) {}
            })
        }
        waitFor { loggedIn }
    }

    private fun waitFor(condition: () -> Boolean) {
        // The condition is polled for up to 10 seconds. Each round idles the main looper and
        // sleeps 5 ms, so work from background threads can arrive. The assertion after the loop
        // fails the test if the time ran out.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /**
     * Calls the client as a navigating WebView would; true means the client handled the address
     * itself and the WebView does not load it.
     */
    private fun VegasWebView.navigate(url: String) =
        shadowOf(this as WebView).webViewClient.shouldOverrideUrlLoading(this, url)

    @Test
    fun authorisedDepositPageOpensWithItsUrlFromTheBackend() {
        logIn()
        val (_, webView) = openPage("https://www.casino.example/account/status?player=1001")
        // The first load is the address the fragment was created with.
        assertEquals("https://www.casino.example/account/status?player=1001", shadowOf(webView as WebView).lastLoadedUrl)

        // the page asks for the deposit page: its address comes from the account menu and the backend
        assertTrue(webView.navigate("https://www.casino.example/account?native-navigation=deposit"))
        // The deposit address arrives after a backend call, so this waits for it instead of
        // checking once.
        waitFor { shadowOf(webView as WebView).lastLoadedUrl == "https://www.casino.example/account/deposit?player=1001" }
    }

    @Test
    fun closePageUrlClosesThePageAndPortalEventsAreHandled() {
        val (host, webView) = openPage("https://www.casino.example/promo")

        val event = "htcmd:portalEvent?event=promo_click&id=7"
        assertTrue(webView.navigate(event))
        // the portal event is tracked, not loaded, also one without parameters
        assertTrue(webView.navigate("htcmd:portalEvent"))
        // The address is still the first page's, so neither portal event was loaded as a page.
        assertEquals("https://www.casino.example/promo", shadowOf(webView as WebView).lastLoadedUrl)

        // The closepage parameter makes the fragment close itself through the host's goBackChild.
        assertTrue(webView.navigate("https://www.casino.example/promo/done?closepage=1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.supportFragmentManager.fragments.any { it is WebViewFragment })
    }

    @Test
    fun aPdfLinkGoesToThePdfViewerAndAPopupPageCoversThePage() {
        val (host, webView) = openPage("https://www.casino.example/terms")
        val pdf = "https://www.casino.example/docs/terms.pdf"
        // onCreateWindow reads the hit-test result to learn which link opened the popup.
        shadowOf(webView as WebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, pdf))

        // The arguments are isDialog false, isUserGesture true and no result message; the PDF case
        // still answers true.
        assertTrue(shadowOf(webView as WebView).webChromeClient.onCreateWindow(webView, false, true, null))

        val started = shadowOf(host).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, started.component?.className)
        assertEquals(pdf, started.getStringExtra(PdfViewerActivity.FILE_URL))
        // The expected title is the link's last path segment.
        assertEquals("terms.pdf", started.getStringExtra(PdfViewerActivity.FILE_TITLE))

        // any other popup opens a page over this one, which hides
        shadowOf(webView as WebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.casino.example/popup"))
        // The chrome client puts its new WebView into this transport, which is how the test gets
        // hold of the popup page.
        val transport = (webView as WebView).WebViewTransport()
        shadowOf(webView as WebView).webChromeClient.onCreateWindow(webView, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport))
        assertEquals(View.VISIBLE, transport.webView.visibility)
        // The popup page is shown and the first page is hidden with GONE, so the first page takes
        // no space.
        assertEquals(View.GONE, webView.visibility)
    }
}
