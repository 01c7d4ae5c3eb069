/*
 * Response model for a password change: error code, text and success flag.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class ChangePasswordResponse(
    var errorCode: String,
    var errorText: String,
    var passwordChanged: Boolean
)
