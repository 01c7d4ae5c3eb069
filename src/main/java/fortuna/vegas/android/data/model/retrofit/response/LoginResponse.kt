/*
 * Login result: logged flag, betsysId, passwordChangeRequired defaulting to false, and nullable tc
 * and message strings.
 */
package fortuna.vegas.android.data.model.retrofit.response

class LoginResponse(

        var logged: Boolean,
        var tcUrl: String?,
        var tcVersion: String?,
        var betsysId: Int,
        var passwordChangeRequired: Boolean = false,
        var playerMessage: String?
)
