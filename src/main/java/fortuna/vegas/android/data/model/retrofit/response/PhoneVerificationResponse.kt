/*
 * The server's answer to a phone check: whether the player is logged in and verified.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PhoneVerificationResponse(
    val logged: Boolean,
    val verified: Boolean,
)
