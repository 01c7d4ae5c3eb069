/*
 * A list of game URLs with an error text; asText shows the error and only the first URL, or null
 * when there is none.
 */
package fortuna.vegas.android.data.model.retrofit.response

import com.google.gson.annotations.SerializedName

data class UrlListResponse(
    val errorText: String?,
    @SerializedName("urlList")
    val urls: List<GameUrls>?

) {
    fun asText(): String = "Response(error_message=$errorText, url=${if (!urls.isNullOrEmpty()) urls.first().url ?: "null" else "null"})"

}
