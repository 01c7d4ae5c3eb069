package account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

/**
 * Keeps the session data as user data of the app's own account (type = package name, the type
 * the authenticator declares), added the first time something is saved.
 */
class AccountManager2Impl(
    private val context: Context,
    private val accountManager: AccountManager
) : AccountManager2 {

    private val accountType: String
        get() = context.packageName

    private fun findAccount(): Account? = accountManager.getAccountsByType(accountType).firstOrNull()

    private fun account(): Account = findAccount()
        ?: Account(ACCOUNT_NAME, accountType).also { accountManager.addAccountExplicitly(it, null, null) }

    override fun saveTimestamp(timestamp: Long?) {
        accountManager.setUserData(account(), KEY_TIMESTAMP, timestamp?.toString())
    }

    override fun loadTimestamp(): Long? =
        findAccount()?.let { accountManager.getUserData(it, KEY_TIMESTAMP) }?.toLongOrNull()

    override fun getSessionTimeSeconds(): Long? = loadTimestamp()

    override fun clear() {
        accountManager.getAccountsByType(accountType).forEach { accountManager.removeAccountExplicitly(it) }
    }

    companion object {
        private const val ACCOUNT_NAME = "Vegas"
        private const val KEY_TIMESTAMP = "session_timestamp"
    }
}
