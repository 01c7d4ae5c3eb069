/*
 * Gson fills the app field from the JSON key "apk/ipa", beside an image string.
 */
package app.config3

import com.google.gson.annotations.SerializedName

data class InstructionsItem(
    @SerializedName("apk/ipa") var apk: String,
    var image: String
)
