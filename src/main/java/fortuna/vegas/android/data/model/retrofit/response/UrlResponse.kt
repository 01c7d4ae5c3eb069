/*
 * Single nullable url field; Gson reads it from a JSON key named "1".
 */
package fortuna.vegas.android.data.model.retrofit.response

import com.google.gson.annotations.SerializedName

class UrlResponse(
        @SerializedName("1")
        var url: String? = null
)
