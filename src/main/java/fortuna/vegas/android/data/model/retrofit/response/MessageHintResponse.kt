/*
 * Holds message, entry link and hint string lists with hintType and status.
 */
package fortuna.vegas.android.data.model.retrofit.response

class MessageHintResponse(

    var message: List<String>,
    var entryLink: List<String>,
    var hint: List<String>,
    var hintType: String,
    var status: String
)
