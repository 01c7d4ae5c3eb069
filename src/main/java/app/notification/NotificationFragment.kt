package app.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.MainActions
import app.chat.ui.BaseChatFragment
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import app.ui.binding.NotificationFragmentBinding
import navigation.NavigationHost
import org.koin.android.ext.android.inject

/**
 * Notification settings: bonus offers (the marketing notifications of the app), silent mode and
 * ticket notifications, each kept in the user's preferences.
 */
class NotificationFragment : BaseChatFragment() {

    companion object {
        fun newInstance() = NotificationFragment()
    }

    private val userDataPrefs: UserDataPrefs by inject()

    private var binding: NotificationFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NotificationFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NavigationHost)?.setTitle(TranslationManager.getTranslation("main.toolbar.notifications"))
        binding?.apply {
            txtDescription.text = TranslationManager.getTranslation("notifications.description")
            bonuses.text = TranslationManager.getTranslation("notifications.bonuses")
            bonusesDescription.text = TranslationManager.getTranslation("notifications.bonuses.description")
            silentMode.text = TranslationManager.getTranslation("notifications.silent")
            silentModeDescription.text = TranslationManager.getTranslation("notifications.silent.description")
            tickets.text = TranslationManager.getTranslation("notifications.tickets")
            ticketsDescription.text = TranslationManager.getTranslation("notifications.tickets.description")

            bonusesSwitch.isChecked = userDataPrefs.isNotificationEnabled
            silentModeSwitch.isChecked = userDataPrefs.getString("notifications_silent") == "true"
            ticketsSwitch.isChecked = userDataPrefs.getString("notifications_tickets") == "true"

            bonusesSwitch.setOnCheckedChangeListener { _, isChecked ->
                val actions = activity as? MainActions
                if (actions != null) actions.onNotificationsToggled(isChecked)
                else userDataPrefs.setNotificationEnabled(isChecked)
            }
            silentModeSwitch.setOnCheckedChangeListener { _, isChecked ->
                userDataPrefs.saveValue("notifications_silent", isChecked.toString())
            }
            ticketsSwitch.setOnCheckedChangeListener { _, isChecked ->
                userDataPrefs.saveValue("notifications_tickets", isChecked.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
