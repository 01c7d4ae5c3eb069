/*
 * Holds a login error code and optional error text, and renders both as one readable line.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class PlayLoginResponse (
    val errorCode: Int,
    val errorText: String?
){
    fun asText() : String {
        return "Response(error_code=$errorCode, error_message=$errorText)"
    }
}
