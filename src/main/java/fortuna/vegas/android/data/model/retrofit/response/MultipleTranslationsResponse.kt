package fortuna.vegas.android.data.model.retrofit.response

/**
 * Model class that represents translations and its values
 */
data class MultipleTranslationsResponse(
    var timestamp: Long,
    var translations: Map<String, MutableMap<String, String>>
)
