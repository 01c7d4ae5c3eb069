package fortuna.vegas.android.data.model.retrofit.response

/**
 * Model class that represents Save function response
 */
class SavedResponse (
    var saved: Boolean
)
