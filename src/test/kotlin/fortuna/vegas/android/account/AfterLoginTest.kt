/*
 * Covers the steps a login can require before it completes: accepting the terms, verifying the
 * phone with a code, and a forced password change. Each test sets a seeded user's flags on the
 * test backend so that only the step under test is pending. It then submits credentials on the
 * container's login screen and drives that step's fragment or dialog, found in the screens'
 * fragment manager. A finished login is recognised by the activity finishing with result code 3,
 * and the backend user's fields are checked afterwards.
 */
package fortuna.vegas.android.account

import android.view.View
import app.changepassword.ChangePasswordDialogFragment
import app.changepassword.ChangePasswordFragment
import app.extensions.ErrorDialogFragment
import app.translations.TranslationManager
import app.ui.binding.ChangePasswordDialogBinding
import app.ui.binding.FragmentChangePasswordBinding
import app.ui.binding.FragmentLoginBinding
import app.ui.binding.FragmentMobileVerificationBinding
import app.ui.binding.TermsAndConditionsDialogBinding
import login.LoginFragment
import mobileverification.MobileVerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import termsandconditions.TermsAndConditionsDialog

/** The steps a login asks for: the terms, the phone code, a new password. */
@RunWith(RobolectricTestRunner::class)
class AfterLoginTest : Backed() {

    /**
     * The container is created lazily, on first use inside a test, so the base class's Before step
     * has already loaded configuration and translations.
     */
    private val activity by lazy { container("login") }
    /**
     * These getters re-read the users from backend state on each access, so they reflect changes
     * the app makes.
     */
    private val peter get() = backend.state.user("peter")!!
    private val maria get() = backend.state.user("maria")!!

    private fun submit(username: String, password: String) {
        val login = FragmentLoginBinding.bind(activity.screens.await<LoginFragment>().requireView())
        login.loginUsername.setText(username)
        login.loginPassword.setText(password)
        login.loginButton.performClick()
    }

    /**
     * Success is the login activity finishing with result code 3, the same check the plain login
     * test makes.
     */
    private fun loggedIn() {
        waitUntil { activity.isFinishing }
        assertEquals(3, shadowOf(activity).resultCode)
    }

    @Test
    fun termsAccepted() {
        // With the phone already verified, only the terms are left. After acceptance the user's
        // accepted version must equal the backend's current terms version.
        peter.phoneVerified = true
        submit("peter", "Vegas2024")
        val terms = activity.screens.await<TermsAndConditionsDialog>()
        TermsAndConditionsDialogBinding.bind(terms.requireView()).btnAccept.performClick()
        loggedIn()
        assertEquals(backend.state.termsVersion, peter.acceptedTcVersion)
    }

    @Test
    fun phoneCodeWrongThenRight() {
        // With the terms already accepted, only the phone code is asked.
        peter.acceptedTcVersion = backend.state.termsVersion
        submit("peter", "Vegas2024")
        val code = FragmentMobileVerificationBinding.bind(activity.screens.await<MobileVerificationFragment>().requireView())

        // A wrong code must show the error dialog and leave the phone unverified. The same form is
        // then reused with the code the backend accepts.
        code.mobileNumber.setText("000000")
        code.btnVerify.performClick()
        activity.screens.await<ErrorDialogFragment>()
        assertFalse(peter.phoneVerified)

        code.mobileNumber.setText("123456")
        code.btnVerify.performClick()
        loggedIn()
    }

    /**
     * Fills all three fields and taps change. It then waits for the progress bar to hide, so the
     * validation errors or the server reply have settled before the caller asserts.
     */
    private fun FragmentChangePasswordBinding.submit(current: String, new: String, confirm: String) {
        currentPassword.setText(current)
        newPassword.setText(new)
        confirmNewPassword.setText(confirm)
        btnChangePassword.performClick()
        waitUntil { loginProgressBar.visibility != View.VISIBLE }
    }

    private fun changePassword(): FragmentChangePasswordBinding {
        // This user's backend record requires a password change, which the last test sees cleared
        // afterwards, so the login leads to ChangePasswordFragment.
        submit("maria", "Start1234")
        return FragmentChangePasswordBinding.bind(activity.screens.await<ChangePasswordFragment>().requireView())
    }

    @Test
    fun passwordRules() {
        val form = changePassword()
        fun error(key: String) = TranslationManager.getTranslation(key)

        // Each submission makes one more field valid, so the next rule fires: empty current, empty
        // new, too short "Ab1", "onlysmall1" with the wrong character mix, missing confirmation,
        // then a mismatch.
        form.submit("", "", "")
        assertEquals(error("changepassword.form.old.password.empty"), form.currentPasswordLayout.error)
        form.submit("Start1234", "", "")
        assertEquals(error("changepassword.form.new.password.empty"), form.newPasswordLayout.error)
        form.submit("Start1234", "Ab1", "")
        assertEquals(error("changepassword.form.new.password.short"), form.newPasswordLayout.error)
        form.submit("Start1234", "onlysmall1", "")
        assertEquals(error("changepassword.form.new.password.characters"), form.newPasswordLayout.error)
        form.submit("Start1234", "Novy12345", "")
        assertEquals(error("changepassword.form.confirm.password.empty"), form.confirmNewPasswordLayout.error)
        form.submit("Start1234", "Novy12345", "Novy54321")
        assertEquals(error("changepassword.form.new.confirm.password.different"), form.confirmNewPasswordLayout.error)
        // After the mismatch the new password's own error must be cleared. The backend password
        // stays as it was, because no valid form was sent.
        assertNull(form.newPasswordLayout.error)
        assertEquals("Start1234", maria.password)
    }

    @Test
    fun forcedPasswordChange() {
        // A valid change shows the confirmation dialog, and only its OK button completes the
        // login. The backend must then hold the new password and no longer require a change.
        changePassword().submit("Start1234", "Novy12345", "Novy12345")
        val done = activity.screens.await<ChangePasswordDialogFragment>()
        ChangePasswordDialogBinding.bind(done.requireView()).okButton.performClick()
        loggedIn()
        assertEquals("Novy12345", maria.password)
        assertFalse(maria.passwordChangeRequired)
    }
}
