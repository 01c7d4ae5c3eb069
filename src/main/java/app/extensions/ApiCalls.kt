package app.extensions

import app.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Safely executes a block of code that may throw an exception and wraps the result in an ApiResult.
 * It catches common network and HTTP exceptions and maps them to appropriate ApiResult instances.
 *
 * @param dispatcher The dispatcher on which the block is executed.
 * @param block A suspending lambda function that performs the API call and returns a result of type T.
 * @return An ApiResult instance containing the result of the operation.
 */
suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, block: suspend () -> T): ApiResult<T> {
    // Any throwable other than IOException or HttpException becomes HttpError with a null code and
    // a null message, so callers never see an exception from block.
    return withContext(dispatcher) {
        try {
            ApiResult.Success(block())
        } catch (e: Throwable) {
            when (e) {
                is IOException -> ApiResult.NetworkError
                is HttpException -> ApiResult.HttpError(e.code(), e.localizedMessage)
                else -> ApiResult.HttpError(null, null)
            }
        }
    }
}

/**
 * Handles the result of an API call by executing the corresponding success or error handler.
 * The receiver is the result of an API call, which can be Success, NetworkError, or HttpError.
 *
 * @param onSuccess Suspending lambda to execute if the API call was successful, receives the success data.
 * @param onHttpError Optional suspending lambda to execute if there was an HTTP error,
 *                    receives the HTTP status code and message.
 * @param onNetworkError Optional suspending lambda to execute if there was a network error.
 * @param onError Optional suspending lambda to execute if there was any error (network or HTTP).
 */
suspend fun <T> ApiResult<T>.handleResult(
    onSuccess: suspend (T) -> Unit,
    onHttpError: (suspend (code: Int?, message: String?) -> Unit)? = null,
    onNetworkError: (suspend () -> Unit)? = null,
    onError: (suspend () -> Unit)? = null,
) {
    val result = this
    when (result) {
        is ApiResult.Success -> onSuccess(result.value)
        is ApiResult.HttpError -> onHttpError?.invoke(result.code, result.message)
        is ApiResult.NetworkError -> onNetworkError?.invoke()
    }
    // onError runs after the specific handler for both error kinds, so a caller can pass only
    // onError to handle every failure.
    if (result is ApiResult.NetworkError || result is ApiResult.HttpError) {
        onError?.invoke()
    }
}

/**
 * The plain-call form, with the result first; here onError receives the HTTP error's code and
 * message.
 */
suspend fun <T> handleResult(
    result: ApiResult<T>,
    onSuccess: suspend (T) -> Unit,
    onError: (suspend (code: Int?, message: String?) -> Unit)? = null,
    onNetworkError: (suspend () -> Unit)? = null,
) = result.handleResult(onSuccess, onHttpError = onError, onNetworkError = onNetworkError)

/**
 * The form with only a success handler, so callers can pass it as a trailing lambda.
 */
suspend fun <T> ApiResult<T>.handleResult(onSuccess: suspend (T) -> Unit) = handleResult(onSuccess, null)
