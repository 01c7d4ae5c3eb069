/*
 * A menu panel that inflates its layout into itself, fills labels from translation keys and shows
 * rows chosen by an injected MenuProvider. Row taps and switch changes go to an optional
 * MenuClickListener. The injected collaborators come from Koin through KoinComponent. Construction
 * inflates the binding, wires clicks, sets texts and row visibility, then registers a header
 * fallback for configuration errors. A session timer posts a runnable that redraws the elapsed
 * time and reposts itself every second. It runs until stopTimer or restartSessionTimer removes the
 * pending callback.
 */
package fortuna.vegas.android.presentation.menu

import account.AccountManager2
import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Handler
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.ClientEntity
import app.config.AppConfig
import currency.Repository
import app.ui.binding.MenuBinding
import fortuna.vegas.android.sk.R
import listener.MenuClickListener
import ui.menu.MenuItem2
import ui.menu.MenuProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.UserDataPrefs
import session.ChatSession.TimerCommand
import app.translations.TranslationManager

class MenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Every click handler calls this with a safe call, so taps before a listener is assigned are
     * ignored.
     */
    var menuClickListener: MenuClickListener? = null

    private val translations = TranslationManager

    private val dataPersistence: UserDataPrefs by inject()

    private val accountManager: AccountManager2 by inject()

    /**
     * Assigned once in init; all later access uses safe calls and becomes a no-op while it is
     * null.
     */
    private var binding: MenuBinding? = null
    private val configurationRepository: AppConfig by inject()

    private val marketConfig: MenuProvider by inject()

    private val currencyHelper: Repository by inject()

    /**
     * A new Handler is made on each timer start, and timeRunnable is assigned at the same time;
     * both must stay paired so removeCallbacks targets the runnable that is actually queued.
     */
    private var handler: Handler? = null
    private lateinit var timeRunnable : Runnable

    /**
     * Hides the biometric row and switch unless BiometricManager reports BIOMETRIC_SUCCESS.
     * Otherwise it shows them and syncs the switch with the stored fingerprint preference. Because
     * it runs after the login-based branch in updateMenuItemVisibility, it can hide rows that
     * branch just made visible.
     */
    private fun updateFaceIdVisibility() {
        val biometricManager = context?.let { BiometricManager.from(it) }
        val canAuthenticate = biometricManager?.canAuthenticate()
        if (canAuthenticate != BiometricManager.BIOMETRIC_SUCCESS) {
            binding?.menuFaceIdText?.visibility = View.GONE
            binding?.fingerprintSwitch?.visibility = View.GONE
            return
        }
        binding?.menuFaceIdText?.visibility = View.VISIBLE
        binding?.fingerprintSwitch?.visibility = View.VISIBLE
        binding?.fingerprintSwitch?.isChecked = dataPersistence.getFingerprintEnabled()
    }

    /**
     * The balance is cleared first, so a null status leaves it blank and the username falls back
     * to the generic account label. With balance hiding on, the masked string resource is shown;
     * otherwise balance plus bonus is formatted, e.g. 10 + 5 gives formatAmount(15). Visibility is
     * then recomputed because login-dependent rows may have changed.
     */
    fun setUserStatus(status: ClientEntity?){
        binding?.usernameText?.text = status?.nickname ?: translations.getTranslation("account.account")
        binding?.menuBalanceText?.text = ""
        status?.let {
            binding?.menuBalanceText?.text =
                if (dataPersistence.getHideBalance()) {
                    resources.getString(R.string.password_hidden)
                } else {
                    val money = it.balance + it.bonus
                    currencyHelper.formatAmount(money)
                }
        }

        updateMenuItemVisibility()
    }

    /**
     * Each row forwards to one listener callback, and the responsible gambling row also logs an
     * analytics event. Android check-change listeners also fire when isChecked changes from code,
     * so the programmatic syncs elsewhere can reach onFaceIdChanged and onNotificationsChanged.
     */
    private fun bindClickListeners() {
        binding?.apply {
            fingerprintSwitch.setOnCheckedChangeListener { _, isChecked ->
                menuClickListener?.onFaceIdChanged(isChecked)
            }
            notificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
                menuClickListener?.onNotificationsChanged(isChecked)
            }
            menuContactsText.setOnClickListener {
                menuClickListener?.onContacts()
            }
            menuAboutText.setOnClickListener {
                menuClickListener?.onAbout()
            }
            menuGoogleRatingText.setOnClickListener {
                menuClickListener?.onRateApp()
            }
            menuCareersText.setOnClickListener {
                menuClickListener?.onCareers()
            }
            menuFaqHelpText.setOnClickListener {
                menuClickListener?.onFaq()
            }
            menuGameRulesText.setOnClickListener {
                menuClickListener?.onGameRules()
            }
            menuGdprText.setOnClickListener {
                menuClickListener?.onGdpr()
            }
            paymentTypesText.setOnClickListener {
                menuClickListener?.onPaymentType()
            }
            menuAboutCountryText.setOnClickListener {
                menuClickListener?.onAboutCountry()
            }
            responsibleGamblingText.setOnClickListener {
                menuClickListener?.onResponsibleGambling()
                AnalyticsTracker.logEvent("menu_responsibleGaming_click")
            }
            headerContainer.setOnClickListener {
                menuClickListener?.onSupport()
            }
            logoutButton.setOnClickListener {
                menuClickListener?.onLogout()
            }
            warningText.setOnClickListener {
                menuClickListener?.onPlaceholder()
            }
            menuHelpText.setOnClickListener {
                menuClickListener?.onHelp()
            }
            appVersionText.setOnClickListener {
                menuClickListener?.onVersion()
            }
        }
    }

    fun refreshNotificationsSwitch(){
        // Setting isChecked here triggers the notifications listener when the stored value differs
        // from the current state.
        binding?.notificationsSwitch?.isChecked =  dataPersistence.isNotificationEnabled()
    }

    /**
     * Reads every label again from the translation manager, so it must be rerun after translations
     * change. The warning text is parsed as HTML before display.
     */
    fun updateTexts() {
        binding?.apply {
            menuFaqHelpText.text =
                translations.getTranslation("main.toolbar.faq.help")

            menuGameRulesText.text =
                translations.getTranslation("main.toolbar.game.rules")

            menuGdprText.text =
                translations.getTranslation("main.toolbar.gdpr")

            paymentTypesText.text =
                translations.getTranslation("main.toolbar.payment.types")

            menuAboutCountryText.text =
                translations.getTranslation("main.toolbar.about.country")

            menuNotificationsText.text =
                translations.getTranslation("main.toolbar.notifications")

            menuFaceIdText.text =
                translations.getTranslation("main.toolbar.face.id")

            menuContactsText.text =
                translations.getTranslation("main.toolbar.contacts")

            responsibleGamblingText.text =
                translations.getTranslation("main.toolbar.responsiblegaming")

            menuHelpText.text =
                translations.getTranslation("main.toolbar.menuhelp")

            menuAboutText.text =
                translations.getTranslation("privacy.policy")

            menuGoogleRatingText?.text = translations.getTranslation("google.rating")

            menuCareersText?.text = translations.getTranslation("careers")

            warningText.text =
                Html.fromHtml(translations.getTranslation("main.toolbar.warning"))

            sessionTimeText?.text = translations.getTranslation("main.session.time.placeholder")

            logoutButton.text =
                translations.getTranslation("main.toolbar.logout")

            // The version and build number are a fixed literal placed after the translated label.
            appVersionText.text =
                "${translations.getTranslation("main.toolbar.version")} 1.5.3 (365)"

            // Taken from the currency repository rather than from a translation key.
            menuExchangeRateText.text = currencyHelper.getCurrencyText()
        }
    }

    /** Texts, visible rows and the notifications switch again, e.g. after a language change. */
    fun refresh() {
        updateTexts()
        updateMenuItemVisibility()
        refreshNotificationsSwitch()
    }

    fun updateAccountLabel(){
        // Overwrites any nickname set by setUserStatus with the generic label.
        binding?.usernameText?.text = translations.getTranslation("account.account")
    }

    private fun showSessionTimer() {
        var previousSessionTime = System.currentTimeMillis()
        accountManager.getSessionTimeSeconds()?.let {
            // Seconds are converted to milliseconds to match System.currentTimeMillis() in
            // updateSessionTime. This value stays at the timer start when no session time is returned.
            previousSessionTime = it.toLong()*1000
        }

        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, normally the main thread.
        handler = Handler()
        timeRunnable = Runnable {
            updateSessionTime(previousSessionTime)
        }
        // A zero delay makes the first tick render as soon as the queue allows; later ticks are
        // rescheduled by updateSessionTime.
        handler?.postDelayed(timeRunnable, 0)

        binding?.sessionTimeText?.visibility = VISIBLE
    }

    fun startTimer(){
        // It does not remove an earlier pending tick; restartSessionTimer does that before
        // starting again.
        showSessionTimer()
    }

    fun stopTimer(){
        binding?.sessionTimeText?.visibility = View.GONE
        binding?.sessionTimeText?.text = translations.getTranslation("main.session.time.placeholder")
        // Removing the queued runnable ends the self-reposting chain, since each tick only
        // schedules the next one.
        handler?.removeCallbacks(timeRunnable)
    }

    fun onSessionStatusChanged(status: TimerCommand){
        // Any command other than START_TIMER stops the timer.
        if(status == TimerCommand.START_TIMER){
            startTimer()
        } else {
            stopTimer()
        }
    }

    fun restartSessionTimer(){
        // The pending tick is cleared on the current handler before showSessionTimer replaces it,
        // so only one chain keeps running.
        handler?.removeCallbacks(timeRunnable)
        showSessionTimer()
    }

    /**
     * Only rows listed by the provider are touched; the others keep the visibility set by the
     * layout or by earlier calls. Most cases only set VISIBLE, while the face-id and careers cases
     * can also hide their rows. The face-id case also controls the logout button.
     */
    fun updateMenuItemVisibility(){
        binding?.let {
            for (menuItem in marketConfig.getMenuItems()) {
                when (menuItem) {
                    MenuItem2.MENU_FACE_ID -> {
                        if(dataPersistence.isLoggedPrefs()) {
                            it.menuFaceIdText.visibility = View.VISIBLE
                            it.logoutButton.visibility = View.VISIBLE
                            it.fingerprintSwitch.visibility = View.VISIBLE
                            it.fingerprintSwitch.isChecked = dataPersistence.getFingerprintEnabled()
                        } else {
                            it.menuFaceIdText.visibility = View.GONE
                            it.fingerprintSwitch.visibility = View.GONE
                            it.logoutButton.visibility = View.GONE
                        }

                        // Runs after the login branch so the biometric check has the last word on
                        // the face-id row.
                        if (dataPersistence.isLoggedPrefs()) updateFaceIdVisibility()
                    }
                    MenuItem2.MENU_NOTIFICATION -> {
                        it.menuNotificationsText.visibility = View.VISIBLE
                        it.notificationsSwitch.visibility = View.VISIBLE
                    }
                    MenuItem2.MENU_CONTACTS -> it.menuContactsText.visibility = View.VISIBLE
                    MenuItem2.MENU_RESPONSIBLE_GAMBLING -> it.responsibleGamblingText.visibility = View.VISIBLE
                    MenuItem2.MENU_ABOUT -> it.menuAboutText.visibility = View.VISIBLE
                    MenuItem2.MENU_GOOGLE_RATING -> {
                        // The rating row depends on the provider's isFaceIdEnabled flag, not on a
                        // rating-specific flag.
                        if(marketConfig.isFaceIdEnabled()) {
                            val rules = configurationRepository.getGooglePlayRules()
                            // The elvis operator binds tighter than &&, so a null rateApp counts
                            // as false. This branch never sets GONE, so a row made visible earlier
                            // stays visible.
                            if(rules != null && rules.rateApp ?: false) {
                                it.menuGoogleRatingText.visibility = View.VISIBLE
                            }
                        }
                    }
                    MenuItem2.MENU_CAREERS -> {
                        if(configurationRepository.isCareersVisible()) {
                            it.menuCareersText.visibility = View.VISIBLE
                        } else {
                            it.menuCareersText.visibility = View.GONE
                        }
                    }
                    MenuItem2.MENU_FAQ_HELP -> it.menuFaqHelpText.visibility = View.VISIBLE
                    MenuItem2.MENU_GAME_RULES -> it.menuGameRulesText.visibility = View.VISIBLE
                    MenuItem2.MENU_GDPR -> it.menuGdprText.visibility = View.VISIBLE
                    MenuItem2.MENU_PAYMENT_TYPE -> it.paymentTypesText.visibility = View.VISIBLE
                    MenuItem2.MENU_ABOUT_COUNTRY -> it.menuAboutCountryText.visibility = View.VISIBLE
                    MenuItem2.MENU_HELP -> it.menuHelpText.visibility = View.VISIBLE
                }
            }
        }
    }

    init {
        // The binding has to exist before the following calls, which otherwise do nothing because
        // of their safe calls.
        binding = MenuBinding.inflate(LayoutInflater.from(context), this, true)
        bindClickListeners()
        updateTexts()
        updateMenuItemVisibility()
        // On a configuration error the header drops its background drawable and uses a plain
        // colour resource instead.
        configurationRepository.setOnErrorAction {
            binding?.headerContainer?.apply{
                background = null
                setBackgroundColor(
                    resources.getColor(
                        R.color.menuHeaderBg
                    )
                )
            }
        }
    }

    private fun updateSessionTime(previousSessionTime: Long){
        // Whole elapsed seconds since the start point, e.g. 3725 s gives 1 hour, 2 minutes and 5
        // seconds. Hours are not wrapped at 24. The values are passed to the translated format
        // string in hour, minute, second order.
        val time = ((System.currentTimeMillis() - previousSessionTime) / 1000).toInt()
        val seconds = time % 60
        val minutes = (time / 60) % 60
        val hours = (time / 60) / 60

        binding?.sessionTimeText?.text = String.format(translations.getTranslation("main.session.time"), hours, minutes, seconds)

        // Reposting from inside the tick keeps it running once per second until the callback is
        // removed.
        handler?.postDelayed(timeRunnable, 1000)
    }
}
