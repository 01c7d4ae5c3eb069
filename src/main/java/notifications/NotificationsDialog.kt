/*
 * The dialog fills its texts from translations and sets the switch from the saved preference. Each
 * toggle goes to the listener; the dialog itself saves nothing.
 */
package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import actions.MainActions
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import app.ui.binding.NotificationDialogBinding
import org.koin.android.ext.android.inject

/**
 * Offers to turn marketing notifications on; the switch is handed to the main screen's actions.
 */
class NotificationsDialog : DialogFragment() {

    companion object {
        /**
         * actions is set on the new instance rather than passed through the fragment's arguments.
         */
        fun newInstance(actions: MainActions) = NotificationsDialog().apply { this.actions = actions }
    }

    private var actions: MainActions? = null

    private val userDataPrefs: UserDataPrefs by inject()

    /**
     * It is non-null only between onCreateView and onDestroyView; when it is null, the apply block
     * in onViewCreated is skipped.
     */
    private var binding: NotificationDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NotificationDialogBinding.inflate(inflater, container, false).also { binding = it }.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog brought back after recreation has lost its reference, so it asks its activity.
        val listener = actions ?: activity as? MainActions
        binding?.apply {
            title.text = TranslationManager.getTranslation("main.toolbar.notifications")
            text.text = TranslationManager.getTranslation("notifications.dialog.message")
            btnClose.text = TranslationManager.getTranslation("notifications.dialog.close")
            // The switch is set before its listener is attached, so this initial value does not
            // call onNotificationsToggled.
            notificationSwitch.isChecked = userDataPrefs.isNotificationEnabled
            notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                listener?.onNotificationsToggled(isChecked)
            }
            // Close only dismisses the dialog, because each switch change has already been passed
            // on.
            btnClose.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed views.
        binding = null
    }
}
