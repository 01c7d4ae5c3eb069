/*
 * Data class of four mutable strings; equals and hashCode use all four.
 */
package fortuna.vegas.android.data.model.retrofit.response

data class DocumentUploadResponse(
    var accessToken: String,
    var reference: String,
    var sentDate: String,
    var sessionId: String)
