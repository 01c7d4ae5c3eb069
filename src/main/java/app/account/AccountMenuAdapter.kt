package app.account

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.data.ClientEntity
import app.data.MenuItem2
import app.translations.TranslationManager
import app.ui.binding.ItemAccountBinding
import fortuna.vegas.android.sk.R
import org.koin.core.component.KoinComponent
import java.util.Locale

/**
 * Shows each MenuItem2 as one row. Clicks on non-header rows go to the listener, and accountState
 * may be null.
 */
class AccountMenuAdapter(
    private var accountItems: List<MenuItem2>,
    private val accountState: ClientEntity?,
    private val configurationRepository: AppConfig
) : RecyclerView.Adapter<AccountMenuAdapter.AccountViewHolder>(), KoinComponent {

    private val translator = TranslationManager
    /**
     * When this is null, row clicks are ignored because of the safe call.
     */
    var listener: AccountItemListener? = null
    /**
     * Set from the parent in onCreateViewHolder and read by every bind path. RecyclerView creates
     * a holder before binding it, so it is initialised before first use.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAccountBinding.inflate(inflater, parent, false)
        context = parent.context
        return AccountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = accountItems[position]
        if (!item.translationKey.isNullOrEmpty()) {
            // A non-empty translationKey takes precedence over the name-based mapping below.
            holder.binding.itemLabel.text = item.translationKey?.let { TranslationManager.getTranslation(it) }
        } else {
            // The name is lowercased before matching, so "PinChange" becomes "pinchange" and maps
            // to "account.pin.change". Names with no match are shown as they are. "settings" and
            // "settingsheader" share one key.
            holder.binding.itemLabel.text = when (item.name.lowercase(Locale.getDefault())) {
                "transactions" -> translator.getTranslation("account.transactions")
                "deposit" -> translator.getTranslation("account.deposits")
                "settings" -> translator.getTranslation("account.profile.settings")
                "gaminghistory" -> translator.getTranslation("account.gamingHistory")
                "bonuses" -> translator.getTranslation("account.bonusList")
                "rgl" -> translator.getTranslation("account.rgl")
                "passwordchange" -> translator.getTranslation("account.password.change")
                "pinchange" -> translator.getTranslation("account.pin.change")
                "finance" -> translator.getTranslation("contact.finance")
                "status" -> translator.getTranslation("account.profile.status")
                "marketing" -> translator.getTranslation("account.marketing")
                "pendingtransactions" -> translator.getTranslation("account.pending.transactions")
                "withdrawal" -> translator.getTranslation("account.withdraw")
                "leaderboard" -> translator.getTranslation("main.toolbar.leaderboard")
                "settingsheader" -> translator.getTranslation("account.profile.settings")
                else -> item.name
            }
        }
        // Header rows get their own background, with no click listener and no icons.
        if (item.menuType == "header") {
            holder.binding.root.background =
                ContextCompat.getDrawable(context, R.drawable.account_header_bg)
            // Holders are recycled, so a header reusing a standard row's view would otherwise keep
            // that row's click handler.
            holder.binding.root.setOnClickListener(null)
            holder.binding.root.isClickable = false
            // Zeros remove the arrow and any left icon a previous standard binding attached.
            holder.binding.itemLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (item.menuType == "vegas_status") {
            // The status item becomes a finish-registration prompt while the account's
            // business phase is one of the configured phases
            val configIdentTags = configurationRepository.tags
            // With no accountState, null is what gets looked up in the tags.
            val isFinishRegistrationAllowed = configIdentTags.contains(accountState?.accountBusinessPhase)
            // This match is case-sensitive on the raw name, unlike the lowercased label mapping
            // above.
            if (item.name == "Status" && isFinishRegistrationAllowed) {
                bindFinishRegistration(holder, item)
            } else {
                bindStandardItem(holder, item)
            }
        } else {
            bindStandardItem(holder, item)
        }
    }

    override fun getItemCount(): Int {
        // The count follows the current accountItems list.
        return accountItems.size
    }

    class AccountViewHolder(val binding: ItemAccountBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Applies the normal row look: background, click forwarding, and a right arrow. The optional
     * parameters allow a different background, a left icon or replacement text.
     */
    private fun bindStandardItem(
        holder: AccountViewHolder,
        item: MenuItem2,
        backgroundRes: Int = R.drawable.account_item_bg,
        leftDrawableRes: Int = 0,
        text: String? = null
    ) {
        holder.binding.root.background = ContextCompat.getDrawable(context, backgroundRes)
        holder.binding.root.setOnClickListener { listener?.onItemSelected(item) }
        /**
         * A resource id of 0 means no drawable in that slot, so by default only the right arrow is
         * drawn.
         */
        holder.binding.itemLabel.setCompoundDrawablesWithIntrinsicBounds(
            leftDrawableRes,
            0,
            R.drawable.arrow_right,
            0
        )
        /**
         * When text is null, the label keeps what onBindViewHolder already set.
         */
        text?.let {
            holder.binding.itemLabel.text = it
        }
    }

    /**
     * Replaces the status row with a centred, uppercased finish-registration prompt on its own
     * background. Clicks still report the original item.
     */
    private fun bindFinishRegistration(holder: AccountViewHolder, item: MenuItem2) {
        val view = holder.binding.root.apply {
            background =
                ContextCompat.getDrawable(context, R.drawable.account_item_sylano_status_bg)
        }
        view.setOnClickListener { listener?.onItemSelected(item) }
        holder.binding.itemLabel.apply {
            text =
                translator.getTranslation("account.finish.registration").uppercase(Locale.ROOT)
            gravity = Gravity.CENTER
            // The TextView textSize setter takes scaled pixels, so this is 14sp.
            textSize = 14f
            setTextColor(resources.getColor(R.color.white, null))
            // Values are in pixels and add only bottom padding.
            setPadding(0, 0, 0, 15)
        }
    }

    companion object

}
