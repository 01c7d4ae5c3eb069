package fortuna.vegas.android.account

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.changepassword.ChangePasswordDialogFragment
import app.changepassword.ChangePasswordFragment
import app.changepassword.ChangePasswordListener
import app.extensions.UiEvent
import app.translations.TranslationManager
import app.ui.binding.ChangePasswordDialogBinding
import app.ui.binding.FragmentChangePasswordBinding
import app.ui.binding.FragmentMobileVerificationBinding
import app.ui.binding.TermsAndConditionsDialogBinding
import login.LoginViewModel
import mobileverification.MobileVerificationFragment
import mobileverification.MobileVerificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import termsandconditions.TermsAndConditionsDialog
import termsandconditions.TermsAndConditionsListener

/** Jobs 14 to 16: the steps a login may ask for: terms, the phone code, a new password. */
@RunWith(RobolectricTestRunner::class)
class AfterLoginTest : Backed() {

    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    private fun login(username: String, password: String): List<UiEvent> {
        val viewModel = koin.get<LoginViewModel>()
        val seen = viewModel.loginState.collect()
        viewModel.attemptLogin(false, username, password)
        waitUntil { seen.size > 1 && seen.last() != UiEvent.Empty && seen.last() !is UiEvent.PlayerMessage }
        return seen
    }

    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun termsAccepted() {
        val shown = login("peter", "Vegas2024").last() as UiEvent.TermsConditionsShown
        var accepted = false
        val dialog = TermsAndConditionsDialog.newInstance(shown.tcUrl, shown.tcVersion, object : TermsAndConditionsListener {
            override fun onAccepted() { accepted = true }
        })
        dialog.show(activity.supportFragmentManager, "terms")
        waitUntil { dialog.view != null }
        TermsAndConditionsDialogBinding.bind(dialog.requireView()).btnAccept.performClick()
        waitUntil { accepted && !dialog.isAdded }
        assertEquals("3", backend.state.user("peter")!!.acceptedTcVersion)
    }

    @Test
    fun phoneCodeWrongThenRight() {
        backend.state.user("peter")!!.acceptedTcVersion = backend.state.termsVersion
        assertEquals(UiEvent.Finished, login("peter", "Vegas2024").last())
        val answers = ArrayList<String>()
        val fragment = MobileVerificationFragment.newInstance()
        fragment.listener = object : MobileVerificationListener {
            override fun onVerified() { answers.add("verified") }
            override fun onNotVerified() { answers.add("not verified") }
            override fun onError() { answers.add("error") }
        }
        show(fragment)
        val binding = FragmentMobileVerificationBinding.bind(fragment.requireView())

        binding.mobileNumber.setText("000000")
        binding.btnVerify.performClick()
        waitUntil { answers.size == 1 }
        binding.mobileNumber.setText("123456")
        binding.btnVerify.performClick()
        waitUntil { answers.size == 2 }

        assertEquals(listOf("not verified", "verified"), answers)
        assertTrue(backend.state.user("peter")!!.phoneVerified)
    }

    private fun changePasswordScreen(): Pair<ChangePasswordFragment, FragmentChangePasswordBinding> {
        val fragment = ChangePasswordFragment.create()
        show(fragment)
        return fragment to FragmentChangePasswordBinding.bind(fragment.requireView())
    }

    private fun FragmentChangePasswordBinding.submit(current: String, new: String, confirm: String) {
        currentPassword.setText(current)
        newPassword.setText(new)
        confirmNewPassword.setText(confirm)
        btnChangePassword.performClick()
        waitUntil { loginProgressBar.visibility != android.view.View.VISIBLE }
    }

    @Test
    fun passwordRules() {
        val (_, binding) = changePasswordScreen()
        fun error(key: String) = TranslationManager.getTranslation(key)

        binding.submit("", "", "")
        assertEquals(error("changepassword.form.old.password.empty"), binding.currentPasswordLayout.error)
        binding.submit("Start1234", "", "")
        assertEquals(error("changepassword.form.new.password.empty"), binding.newPasswordLayout.error)
        binding.submit("Start1234", "Ab1", "")
        assertEquals(error("changepassword.form.new.password.short"), binding.newPasswordLayout.error)
        binding.submit("Start1234", "onlysmall1", "")
        assertEquals(error("changepassword.form.new.password.characters"), binding.newPasswordLayout.error)
        binding.submit("Start1234", "Novy12345", "")
        assertEquals(error("changepassword.form.confirm.password.empty"), binding.confirmNewPasswordLayout.error)
        binding.submit("Start1234", "Novy12345", "Novy54321")
        assertEquals(error("changepassword.form.new.confirm.password.different"), binding.confirmNewPasswordLayout.error)
        assertNull(binding.currentPasswordLayout.error)
        assertEquals("Start1234", backend.state.user("maria")!!.password)
    }

    @Test
    fun forcedPasswordChange() {
        assertEquals(UiEvent.Closed, login("maria", "Start1234").last())
        val (fragment, binding) = changePasswordScreen()
        var confirmed: String? = null
        fragment.setListener(object : ChangePasswordListener {
            override fun onConfirm(password: String) { confirmed = password }
        })
        binding.submit("Start1234", "Novy12345", "Novy12345")
        waitUntil { activity.supportFragmentManager.fragments.any { it is ChangePasswordDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ChangePasswordDialogFragment>().single()
        ChangePasswordDialogBinding.bind(dialog.requireView()).okButton.performClick()

        assertEquals("Novy12345", confirmed)
        assertEquals("Novy12345", backend.state.user("maria")!!.password)
        assertTrue(!backend.state.user("maria")!!.passwordChangeRequired)
    }
}
