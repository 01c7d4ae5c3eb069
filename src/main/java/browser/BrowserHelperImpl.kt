package browser

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import app.extensions.SingleUse
import log.repository.LogRepository
import logging.ActionType
import session.ChatSession

class BrowserHelperImpl(
    private val chatSession: ChatSession,
    private val appConfig: AppConfig,
    private val logRepository: LogRepository
) : BrowserHelper {

    private val events = MutableLiveData<SingleUse<Uri>>()

    override val uriEvents: LiveData<SingleUse<Uri>>
        get() = events

    override fun open(url: String?, withSession: Boolean) = setAutomatizedTesting(url, withSession)

    /**
     * With a session to transfer, the browser goes through the market's session-transfer address,
     * which gets the session token and the page; without one, or with nobody logged in, straight
     * to the page.
     */
    override fun setAutomatizedTesting(url: String?, transferSession: Boolean) {
        if (url.isNullOrEmpty()) return
        val transfer = appConfig.getSessionTransferUrl()
        val token = chatSession.token
        val uri = if (transferSession && !transfer.isNullOrEmpty() && !token.isNullOrEmpty()) {
            Uri.parse(transfer).buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("url", url)
                .build()
        } else {
            Uri.parse(url)
        }
        logRepository.insertLog(ActionType.OPEN_BROWSER.value, url)
        events.postValue(SingleUse(uri))
    }
}
