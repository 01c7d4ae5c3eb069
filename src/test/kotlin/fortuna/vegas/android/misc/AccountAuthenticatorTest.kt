/*
 * Asks the package manager which services in the app's own package answer the authenticator
 * intent, and expects exactly one, FegAuthenticatorService. It then binds that service and checks
 * that the returned binder reports the platform's account authenticator interface. A plain
 * Application keeps the app's own start-up out of the test.
 */
package fortuna.vegas.android.misc

import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import fortuna.vegas.android.security.FegAuthenticatorService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The account authenticator: the system finds the service by its intent and binds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountAuthenticatorTest {

    @Test
    fun bindsTheAuthenticatorOfTheAppAccountType() {
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val found = RuntimeEnvironment.getApplication().packageManager.queryIntentServices(intent, 0)
        // single() fails if no service or more than one service matches the intent.
        assertEquals(FegAuthenticatorService::class.java.name, found.single().serviceInfo.name)

        val binder = Robolectric.buildService(FegAuthenticatorService::class.java, intent).create().get().onBind(intent)
        assertEquals("android.accounts.IAccountAuthenticator", binder.interfaceDescriptor)
    }
}
