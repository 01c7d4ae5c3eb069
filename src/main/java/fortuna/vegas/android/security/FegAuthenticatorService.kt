/*
 * Bound service that returns an AccountAuthenticator's binder. onCreate builds the authenticator
 * and runs before onBind, so the lateinit field is set before it is read.
 */
package fortuna.vegas.android.security

import auth.AccountAuthenticator
import android.app.Service
import android.content.Intent
import android.os.IBinder

class FegAuthenticatorService : Service() {

    private lateinit var authenticator: AccountAuthenticator

    override fun onBind(intent: Intent?): IBinder {
        return authenticator.iBinder
    }

    override fun onCreate() {
        authenticator = AccountAuthenticator(this)
    }
}
