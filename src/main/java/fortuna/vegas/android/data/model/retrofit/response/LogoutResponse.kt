/*
 * Data class carrying a single loggedout flag, with value-based equality.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class LogoutResponse(

        var loggedout: Boolean
)
