/*
 * Validates the change-password form and, when every check passes, sends the new password to
 * ClientService on a background coroutine. Each outcome is reported as a PasswordChangeResult on
 * result.
 */
package app.changepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.client.ClientService
import app.extensions.handleResult
import app.extensions.isStrongPassword
import app.extensions.postOrSetValue
import app.request.ChangePasswordBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val clientService: ClientService
) : ViewModel() {

    val result = MutableLiveData<PasswordChangeResult>()

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirm: String
    ) {
        // Checks run in order and the first match wins. For "abc" with any non-empty old password,
        // length 3 is under 8, so NEW_LENGTH is posted and the strength and confirmation checks
        // are never reached. The old password is checked only for emptiness.
        when {
            oldPassword.isEmpty() -> result.postOrSetValue(PasswordChangeResult.OLD_PASSWORD)
            newPassword.isEmpty() -> result.postOrSetValue(PasswordChangeResult.NEW_PASSWORD)
            newPassword.length < 8 ->
                result.postOrSetValue(PasswordChangeResult.NEW_LENGTH)

            !newPassword.isStrongPassword() ->
                result.postOrSetValue(PasswordChangeResult.NEW_INVALID)

            newPasswordConfirm.isEmpty() ->
                result.postOrSetValue(PasswordChangeResult.NEW_CONFIRM)

            newPassword != newPasswordConfirm -> result.postOrSetValue(PasswordChangeResult.CONFIRM_INVALID)

            else -> { // No errors
                // CLEAR_ALL goes out before the request starts, so the form drops earlier errors.
                result.postOrSetValue(PasswordChangeResult.CLEAR_ALL)
                requestPasswordChange(newPassword)
            }
        }
    }

    private fun requestPasswordChange(
        newPassword: String
    ) {
        // The response's passwordChanged flag decides the outcome: false maps to FAILURE, the same
        // as an error.
        viewModelScope.launch(Dispatchers.Default) {
            clientService.changePassword(
                ChangePasswordBody(newPassword)
            ).handleResult(
                onError = {
                    result.postOrSetValue(PasswordChangeResult.FAILURE)
                },
                onSuccess = {
                    if (it.passwordChanged) result.postOrSetValue(PasswordChangeResult.SUCCESS)
                    else result.postOrSetValue(PasswordChangeResult.FAILURE)
                }
            )
        }
    }
}
