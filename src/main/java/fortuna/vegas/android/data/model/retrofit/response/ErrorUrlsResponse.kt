/*
 * Pairs an optional error text with an optional UrlResponse; either may be null.
 */
package fortuna.vegas.android.data.model.retrofit.response

class ErrorUrlsResponse(
    var errorText: String?,
    var urls: UrlResponse?
)
