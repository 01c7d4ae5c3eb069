package app.result

/**
 * Outcome of a server call, as safeApiCall gives it: the value, an HTTP error (code and message,
 * both null when the failure was neither HTTP nor I/O) or a network error.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>() {
        val data: T
            get() = value
    }

    open class HttpError(val code: Int?, val message: String?) : ApiResult<Nothing>()

    /**
     * A failure with no code and no message.
     */
    class Error : HttpError(null, null)

    object NetworkError : ApiResult<Nothing>()
}
