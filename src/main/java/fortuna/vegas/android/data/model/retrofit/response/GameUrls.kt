/*
 * Data class with one nullable url, which is null when built without arguments.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class GameUrls (var url: String? = null)
