/*
 * Stores a user's session and app state in one private preference file: saved credentials and
 * tokens, login and notification flags, chat identifiers, timestamps and display settings. Writes
 * go through typed setters or the generic saveValue, and each one commits a single edit
 * asynchronously, either by apply() or by the edit {} extension, which applies by default. Reads
 * are property getters that fall back to a per-key default when the key is absent. The
 * MenuProvider is used only to supply the language default. The block at the end exposes the same
 * values under extra names.
 */
package app.prefs

import android.content.Context
import androidx.core.content.edit
import app.config3.getDefault
import ui.menu.MenuProvider
import kotlin.random.Random
import java.util.UUID

class UserDataPrefs(
        private val context: Context,
        private val marketConfig: MenuProvider)
{
    private val sharedPreferences = context.getSharedPreferences("user_data_prefs", Context.MODE_PRIVATE)

    /**
     * Writes both keys in one edit; Android's SharedPreferences treats a null value as removal of
     * that key.
     */
    fun saveCredentials(vegasPassword: String?, vegasPasswordLoginKey: String?) {
        sharedPreferences.edit()
            .putString("vegasPassword", vegasPassword)
            .putString("vegasKeyvegasPassword", vegasPasswordLoginKey)
            .apply()
    }

    fun setFingerprintEnabled(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean("fingerprint_key", enabled)
        }
    }

    /**
     * Skips the write only when the stored token already equals the new one and is non-empty; an
     * empty stored value is always rewritten.
     */
    fun saveFirebaseToken(token: String) {
        if (firebaseToken != token || firebaseToken.isEmpty()) {
            sharedPreferences.edit {
                putString("firebase_token", token)
            }
        }
    }

    fun setHideBalance(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean("hide_balance", enabled)
        }
    }

    fun setLoggedPrefs(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean("logged_prefs", enabled)
        }
    }

    fun setKeepLoggedIn(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean("fkeep_me_loged_in_key", enabled)
        }
    }

    fun setLanguage(language: String?) {
        sharedPreferences.edit().putString("language_key", language).apply()
    }

    /**
     * With no argument, the current time is recorded.
     */
    fun setMillisFromLastAction(millis: Long = System.currentTimeMillis()) {
        sharedPreferences.edit().putLong("millis_from_last_action", millis).apply()
    }

    fun setLastUsedUsername(lastUsedUsername: String) {
        sharedPreferences.edit {
            putString("last_used_login_username", lastUsedUsername)
        }
    }

    fun saveLoginToken(loginToken: String) {
        saveValue("login_token", loginToken)
    }

    fun setNotificationEnabled(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean("notification_key", enabled)
        }
    }

    fun setSportSwitch(enabled: Boolean) {
        sharedPreferences.edit {
            putBoolean("sport_switch_key", enabled)
        }
    }

    /**
     * Generic string write that saveLoginToken and setPref route through; in this class, the
     * username_prefs key read by hasSavedCredentials can only be set through such a call with an
     * explicit key name.
     */
    fun saveValue(keyName: String, value: String) {
        sharedPreferences.edit {
            putString(keyName, value)
        }
    }

    fun saveTempPassToken(passToken: String) {
        sharedPreferences.edit().putString("temp_pass_token", passToken).apply()
    }

    fun setAutomatizedTesting(enabled: Boolean) {
        sharedPreferences.edit().putBoolean("automatized_testing", enabled).apply()
    }

    /**
     * Each call stores the id with a random number from 0 to 999 appended as text, e.g. id "abc"
     * with suffix 42 stores "abc42", so repeated calls with the same id store different values.
     */
    fun saveChatDeviceId(deviceId: String?) {
        // random suffix appended to the device id
        val suffix = Random.nextInt(1000)
        sharedPreferences.edit().putString("chat_device_id", deviceId + suffix).apply()
    }

    fun setChatMessageCounter(counter: Int) {
        sharedPreferences.edit().putInt("chat_message_counter", counter).apply()
    }

    fun setCurrency(currency: String) {
        sharedPreferences.edit().putString("currency", currency).apply()
    }

    fun setGooglePlayBannerDate(date: Long) {
        sharedPreferences.edit().putLong("google_play_banner_date", date).apply()
    }

    fun setJackpotUpdatePeriod(period: Long) {
        sharedPreferences.edit().putLong("jackpot_update_period", period).apply()
    }

    fun setLastTimeDialogShown(time: Long) {
        sharedPreferences.edit().putLong("last_time_dialog_shown", time).apply()
    }

    fun setLoggedInUserName(loggedInUserName: String?) {
        sharedPreferences.edit().putString("logged_in_user_name", loggedInUserName).apply()
    }

    fun setLogins(logins: Set<String>?) {
        sharedPreferences.edit().putStringSet("logins", logins).apply()
    }

    fun setNotificationsAlert(alert: Boolean) {
        sharedPreferences.edit().putBoolean("notifications_alert", alert).apply()
    }


    // Clears the alert flag; returns true only when notifications are off and the alert was still pending
    fun dismissNotificationsAlert(): Boolean {
        var dismiss = false

        // Because notificationsAlert reads true when never written, the first call made while
        // notifications are off returns true, and later calls return false until the alert is set
        // again.
        val previouslyDisabled = !isNotificationEnabled && notificationsAlert

        if (isNotificationEnabled) {
            setNotificationsAlert(false)
        } else if(previouslyDisabled) {
            setNotificationsAlert(false)
            dismiss = true
        }

        return dismiss
    }

    fun setShowYellowAiWelcomeMessage(show: Boolean) {
        sharedPreferences.edit().putBoolean("show_yellow_ai_welcome_message", show).apply()
    }

    fun setTranslationsTimestamp(timestamp: Long) {
        sharedPreferences.edit().putLong("translations_timestamp", timestamp).apply()
    }

    fun setYellowAiAuthenticationToken(token: String?) {
        sharedPreferences.edit().putString("yellow_ai_authentication_token", token).apply()
    }

    val isNotificationEnabled: Boolean
        get() = sharedPreferences.getBoolean("notification_key", false)
    val isLoggedPrefs: Boolean
        get() = sharedPreferences.getBoolean("logged_prefs", false)
    val isKeepLoggedIn: Boolean
        get() = sharedPreferences.getBoolean("fkeep_me_loged_in_key", false)
    /**
     * True only when both the username_prefs key and the vegasPassword key hold non-empty strings;
     * the login-key credential is not checked.
     */
    val hasSavedCredentials: Boolean
        get() = usernamePrefs.isNotEmpty() && getString("vegasPassword").isNotEmpty()

    /**
     * The fallback is computed from the MenuProvider's default language on every read, even when a
     * value is stored.
     */
    var language: String?
        get() = sharedPreferences.getString(
            "language_key",
            marketConfig.getLanguages().getDefault().key
        )
        /**
         * The setter is renamed on the JVM because its default name would clash with the
         * setLanguage function it delegates to.
         */
        @JvmName("language") set(value) = setLanguage(value)

    /**
     * When never written, this reads as the current time, so any elapsed time computed from it
     * comes out as zero.
     */
    val millisFromLastAction: Long
        get() = sharedPreferences.getLong("millis_from_last_action", System.currentTimeMillis())

    val lastUsedUsername: String
        get() = getString("last_used_login_username")

    val chatDeviceId: String?
        get() = sharedPreferences.getString("chat_device_id", null)

    val chatMessageCounter: Int
        get() = sharedPreferences.getInt("chat_message_counter", 0)

    val currency: String
        get() = sharedPreferences.getString("currency", "") ?: ""

    val googlePlayBannerDate: Long
        get() = sharedPreferences.getLong("google_play_banner_date", -1)

    val isAutomatizedTesting: Boolean
        get() = sharedPreferences.getBoolean("automatized_testing", false)

    /**
     * When no period is stored, 1000 * 60 * 10 evaluates to 600000.
     */
    var jackpotUpdatePeriod: Long
        get() = sharedPreferences.getLong("jackpot_update_period", 1000 * 60 * 10)
        @JvmName("jackpotUpdatePeriod") set(value) = setJackpotUpdatePeriod(value)

    /**
     * This value, googlePlayBannerDate and translationsTimestamp all read -1 when never written,
     * which separates the unset case from any non-negative time.
     */
    var lastTimeDialogShown: Long
        get() = sharedPreferences.getLong("last_time_dialog_shown", -1)
        @JvmName("lastTimeDialogShown") set(value) = setLastTimeDialogShown(value)

    /**
     * Although the type is nullable, an absent key reads as an empty string because the default is
     * non-null.
     */
    val loggedInUserName: String?
        get() = sharedPreferences.getString("logged_in_user_name", "")

    val logins: Set<String>?
        get() = sharedPreferences.getStringSet("logins", emptySet())

    val loginToken: String
        get() = getString("login_token")

    val vegasPassword: String?
        get() = sharedPreferences.getString("vegasPassword", "")

    /**
     * Unlike vegasPassword, which defaults to an empty string, this reads null when absent.
     */
    val vegasKeyPassword: String?
        get() = sharedPreferences.getString("vegasKeyvegasPassword", null)

    val notificationsAlert: Boolean
        get() = sharedPreferences.getBoolean("notifications_alert", true)

    val showYellowAiWelcomeMessage: Boolean
        get() = sharedPreferences.getBoolean("show_yellow_ai_welcome_message", true)

    var sportSwitch: Boolean
        get() = sharedPreferences.getBoolean("sport_switch_key", false)
        @JvmName("sportSwitch") set(value) = setSportSwitch(value)

    val tempPassToken: String
        get() = getString("temp_pass_token")

    var translationsTimestamp: Long
        get() = sharedPreferences.getLong("translations_timestamp", -1)
        @JvmName("translationsTimestamp") set(value) = setTranslationsTimestamp(value)

    val usernamePrefs: String
        get() = getString("username_prefs")

    /**
     * Helper for non-null string reads: an absent key yields the empty string, so the Kotlin
     * return type can be non-null.
     */
    fun getString(keyName: String): String {
        return sharedPreferences.getString(keyName, "") ?: ""
    }

    /**
     * With no stored token, the default is a new random UUID generated on each read and never
     * saved, so successive reads of an unset token differ.
     */
    val yellowAiAuthenticationToken: String?
        get() = sharedPreferences.getString(
            "yellow_ai_authentication_token",
            UUID.randomUUID().toString()
        )

    val hideBalance: Boolean
        get() = sharedPreferences.getBoolean("hide_balance", false)

    val fingerprintEnabled: Boolean
        get() = sharedPreferences.getBoolean("fingerprint_key", false)

    val firebaseToken: String
        get() = getString("firebase_token")

    // The forms callers read and set these preferences in.

    var notificationEnabled: Boolean
        get() = isNotificationEnabled
        @JvmName("notificationEnabled") set(value) = setNotificationEnabled(value)

    @JvmName("notificationEnabledFlag") fun isNotificationEnabled() = isNotificationEnabled
    @JvmName("loggedPrefsFlag") fun isLoggedPrefs() = isLoggedPrefs
    @JvmName("keepLoggedInFlag") fun isKeepLoggedIn() = isKeepLoggedIn
    @JvmName("automatizedTestingFlag") fun isAutomatizedTesting() = isAutomatizedTesting
    /**
     * Plain alias of isAutomatizedTesting; setChatDeviceId and setPref below are likewise aliases,
     * so setChatDeviceId also appends the random suffix.
     */
    fun getIsAutomatizedTesting() = isAutomatizedTesting
    fun hasSavedCredentials() = hasSavedCredentials
    @JvmName("lastUsedUsernameValue") fun getLastUsedUsername() = lastUsedUsername
    @JvmName("chatMessageCounterValue") fun getChatMessageCounter() = chatMessageCounter
    @JvmName("showYellowAiWelcomeMessageValue") fun getShowYellowAiWelcomeMessage() = showYellowAiWelcomeMessage
    @JvmName("hideBalanceValue") fun getHideBalance() = hideBalance
    @JvmName("fingerprintEnabledValue") fun getFingerprintEnabled() = fingerprintEnabled
    fun setChatDeviceId(deviceId: String?) = saveChatDeviceId(deviceId)
    fun setPref(keyName: String, value: String) = saveValue(keyName, value)
}
