/*
 * Shows a translated confirm dialog before switching to the sportsbook. Switch stores the checkbox
 * state in userDataPrefs.sportSwitch, asks the host activity to open the sportsbook if it
 * implements SportSwitchListener, and dismisses. Cancel only dismisses. The binding lives from
 * onCreateView to onDestroyView.
 */
package sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.prefs.UserDataPrefs
import app.translations.TranslationManager
import app.ui.binding.SportSwitchDialogBinding
import org.koin.android.ext.android.inject

/**
 * Asks before leaving for the sportsbook app; a ticked box remembers the answer, so the next time
 * the sport tab switches at once.
 */
class SportSwitchDialog : DialogFragment() {

    companion object {
        fun newInstance() = SportSwitchDialog()
    }

    private val userDataPrefs: UserDataPrefs by inject()

    private var binding: SportSwitchDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept so that onViewCreated can fill in texts and click listeners.
        return SportSwitchDialogBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            sportSwitchTitle.text = TranslationManager.getTranslation("sport.switch.title")
            sportSwitchContent.text = TranslationManager.getTranslation("sport.switch.message")
            sportSwitchCheckbox.text = TranslationManager.getTranslation("sport.switch.remember")
            btnSwitch.text = TranslationManager.getTranslation("sport.switch.confirm")
            btnCancel.text = TranslationManager.getTranslation("sport.switch.cancel")
            btnSwitch.setOnClickListener {
                // Written whether ticked or not, so confirming with the box unticked stores false.
                userDataPrefs.sportSwitch = sportSwitchCheckbox.isChecked
                (activity as? SportSwitchListener)?.openSportsBook()
                dismiss()
            }
            btnCancel.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so the fragment keeps no reference to a destroyed view hierarchy.
        binding = null
    }
}
