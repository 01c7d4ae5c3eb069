package fortuna.vegas.android.presentation.main

import android.widget.EditText
import com.yellowmessenger.ymchat.YMChat
import databinding.ActivityMainBinding
import extensions.showMessage
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin

class MainActivity : FortunaActivityView<ActivityMainBinding>() {

    private class ChatbotStateCollector(
        private val activity: MainActivity
    ) {

        suspend operator fun invoke() {
            // collectLatest cancels the block still running for an older value when a new one
            // arrives, so only the latest emission finishes starting the chatbot.
            activity.paymentManager.startChatbotFlow().collectLatest { isChatbotVisible ->
                BooleanCollector(activity).onBooleanEmitted(isChatbotVisible)
            }
        }

        private class BooleanCollector(
            private val activity: MainActivity
        ) {

            suspend fun onBooleanEmitted(isChatbotVisible: Boolean) {
                // The chatbot start gets the activity as its context, so it runs on the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    ChatbotStarter(activity).start()
                }
            }

            private class ChatbotStarter(
                private val activity: MainActivity
            ) {

                suspend fun start() {
                    // The pending request is cleared before the start, so it stays cleared even if
                    // startChatbot throws.
                    activity.paymentManager.setChatbotRequest(null)
                    try {
                        activity.getKoin().get<YMChat>().startChatbot(activity)
                    } catch (e: Exception) {
                        // The failure is only printed, so collection goes on with later emissions.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private class StringFlowCollector(
        private val activity: MainActivity
    ) {

        suspend operator fun invoke() {
            // A newer bot id cancels an unfinished open for the previous one.
            activity.paymentManager.chatWebViewFlow().collectLatest { botId ->
                StringCollector(activity).invoke(botId)
            }
        }

        private class StringCollector(
            private val activity: MainActivity
        ) {

            suspend operator fun invoke(botId: String) = activity.openChatWebViewFrom(
                chatbotID = botId
            )
        }
    }

    private class IntFlowCollector(
        private val activity: MainActivity
    ) {

        suspend operator fun invoke() {
            activity.paymentManager.chatUpdateFlow().collectLatest { sportId ->
                IntCollector(activity).invoke(sportId)
            }
        }

        private class IntCollector(
            private val activity: MainActivity
        ) {

            suspend operator fun invoke(sportId: Int) = activity.updateChatFrom(
                sportId = sportId
            )
        }
    }

    // Hidden debug commands typed into the field toggle settings; any other text is passed on.
    private class DebugCommandListener(
        private val editText: EditText,
        private val activity: MainActivity
    ): (String) -> Unit {

        override fun invoke(debugCommand: String) {
            // Only the end slot is set, so the close icon shows while the text is non-empty; 0
            // leaves a slot without a drawable.
            editText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (debugCommand == "") 0 else R.drawable.ic_close, 0
            )
            // Matches are exact and case-sensitive, and a matched command is never passed on as a
            // query.
            when (debugCommand) {
                "@native_logger=false" -> {
                    activity.sportsTracker.setNativeLoggerEnabled(false)
                    activity.binding.root.showMessage("Logger disabled.\nPlease restart the app.")
                }
                "@automatized_testing=false" -> {
                    activity.sessionManager.setAutomatizedTestingEnabled(false)
                    activity.binding.root.showMessage("Automatized testing app disabled.\nPlease restart the app.")
                }
                "@native_logger=true" -> {
                    activity.sportsTracker.setNativeLoggerEnabled(true)
                    activity.binding.root.showMessage("Logger enabled.\nPlease restart the app.")
                }
                "@automatized_testing=true" -> {
                    activity.sessionManager.setAutomatizedTestingEnabled(true)
                    activity.binding.root.showMessage("Automatized testing app enabled.\nPlease restart the app.")
                }
                else -> activity.notificationService.onQueryChanged(debugCommand)
            }
        }
    }
}
