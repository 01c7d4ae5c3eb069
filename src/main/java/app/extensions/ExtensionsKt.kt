package app.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.account.AccountFragment
import app.analytics.AnalyticsTracker
import app.bonus.BonusDialogFragment
import app.chat.ChatRepositoryImpl
import app.config3.JackpotTicker
import app.data.MenuItem2
import app.dialog.MessageDialogFragment
import app.games.GamesListFragment
import app.homepage.HomepageFragment
import app.api.ApiResult
import navigation.NavigationFragment
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.model.retrofit.response.BonusItem
import fortuna.vegas.android.data.model.retrofit.response.JackpotAmount
import fortuna.vegas.android.presentation.webview.WebViewFragment
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginFragment
import retrofit2.HttpException
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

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

fun Int.dpToPxRounded(): Int {
    val metrics = Resources.getSystem().displayMetrics
    // Adding 0.5 before truncating rounds half up for non-negative values: 3 dp at density 2.625
    // is 7.875, which gives 8. It uses system metrics, not a Context.
    return (this * metrics.density + 0.5f).toInt() // Rounded (standard)
}

fun getScreenWidth(): Int {
    return Resources.getSystem().displayMetrics.widthPixels
}

fun Double.formatValue(): String {
    // The default HALF_EVEN rounding formats 0.125 as "0.12".
    val df = DecimalFormat("0.00")
    return df.format(this)
}

fun Double.formatCurrency(): String {
    val decimalFormat = DecimalFormat("#,##0.00").apply {
        // HALF_UP formats 0.125 as "0.13". Grouping and separators follow the default locale.
        roundingMode = RoundingMode.HALF_UP
    }
    return decimalFormat.format(this)
}

fun String.isStrongPassword(): Boolean {
    val secondPassLetter = "(.*[a-z].*)"
    val secondCapsLetter = "(.*[A-Z].*)"
    val secondDigit = "(.*\\d.*)"

    // Pattern.matches needs the whole string to match, and "." excludes line terminators, so a
    // password containing a newline fails. No minimum length is checked.
    return Pattern.matches(secondPassLetter, this) &&
            Pattern.matches(secondCapsLetter, this) &&
            Pattern.matches(secondDigit, this)
}

/**
 * Extension to safely show a MessageDialogFragment and
 * optionally update the last shown timestamp.
 *
 * @param title The dialog title.
 * @param message The dialog message.
 * @param button The dialog button text.
 * @param tag The tag used to show the dialog.
 * @param showOnce Whether to save the timestamp of display.
 * @param prefs UserDataPrefs instance for storing timestamps.
 */
fun FragmentManager?.showInfoDialog(
    title: String,
    message: String?,
    button: String,
    tag: String,
    showOnce: Boolean? = null,
    prefs: UserDataPrefs? = null
) {
    val args = Bundle().apply {
        putString("dialog_title", title)
        putString("dialog_message", message)
        putString("dialog_button", button)
    }

    val dialog = MessageDialogFragment.newInstance(args)

    try {
        // A null manager shows nothing. Exceptions from show(), such as after state is saved, are
        // logged and dropped.
        this?.let {
            dialog.show(it, tag)
            if (showOnce == true && prefs != null) {
                // Stored in seconds, and only after show() returned without throwing.
                prefs.setLastTimeDialogShown(System.currentTimeMillis() / 1000)
            }
        }
    } catch (_: Exception) {
        Log.d("Extensions", "Error while showing info dialog")
    }
}

fun FragmentManager?.showBonusDialog(items: List<BonusItem>, activity: Activity) {
    // An empty list returns before any dialog is created.
    if (items.isEmpty()) return

    val dialog = BonusDialogFragment.newInstance(items)

    try {
        this?.let {
            dialog.show(it, "bonusDialog")
        }
    } catch (_: Exception) {
        Log.d("Extensions", "Error while showing bonus dialog")
    }
}

/**
 * Extension to show an error dialog using provided FragmentManager
 */
fun FragmentManager?.showErrorDialog(
    message: String,
    dismissed: () -> Unit = {}
) {
    val args = Bundle().apply {
        putString("title", message)
    }

    val dialog = ErrorDialogFragment.newInstance(args)

    try {
        this?.let {
            dialog.show(it, "error")
            // The listener is attached after show() is called.
            dialog.setListener(object : ErrorDialogFragment.Listener {
                override fun onConfirmed() {
                    dismissed()
                }
            })
        }
    } catch (_: Exception) {
        Log.d("Extensions", "Error while showing error dialog")
    }
}

fun Context.dpToPx(dp: Int): Int {
    return ( TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    )).toInt()
}

/**
 * Takes the part of a file name between the character following the last digit
 * and the extension, with underscores replaced by spaces.
 * Returns an empty string if the name cannot be parsed.
 */
fun String.parseTitleFromFileName(): String {
    var result = ""
    try {
        // With "banner1_summer_sale.png", the last digit is at index 6 and the title starts at 8,
        // giving "summer sale". The character after the last digit is always skipped. With no
        // digit, the title starts at index 1. A name without "." throws and yields "".
        val lastDigitIndex = indexOfLast { it.isDigit() }
        result = substring(lastDigitIndex + 2, lastIndexOf(".")).replace("_", " ", true)
    } catch (_: Exception) {
    }
    return result
}

fun String.toLowerCaseLocalized(): String = this.lowercase(Locale.getDefault())

fun MutableLiveData<JackpotTicker>.incrementAmount() {
    // The same ticker object is set again so that observers are notified. A null value is passed
    // on as null.
    val updated = this.value?.apply { amount = amount + step }
    postOrSetValue(updated)
}

/**
 * Posts a value to the MutableLiveData.
 * If called on the main thread, it sets the value directly.
 * If called on a background thread, it posts the value asynchronously.
 *
 * @param value The value to set or post to the LiveData instance.
 */
fun <T> MutableLiveData<T>.postOrSetValue(value: T?) {
    // postValue delivers only the last of several posts made before the main thread runs.
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value
    else postValue(value)
}

/**
 * Calculates extra jackpot value that accumulates in time
 * @param serverSeconds is current server time in seconds
 * @return current jackpot value with elapsed value (based on elapsed time and jackpot step)
 */
fun JackpotAmount?.adjustValueByElapsed(serverSeconds: Long): JackpotAmount? {
    // Mutates the receiver in place and returns it. With step 2: incrementStep 20, static
    // adjustment 6000; 30 s elapsed adds 600, so value drops by 5400. A device clock behind the
    // server gives negative elapsed seconds and lowers the value further.
    return this?.apply {
        val incrementStep = step * 10
        val staticValueAdjustment = 300L * incrementStep
        val currentSystemSeconds = System.currentTimeMillis() / 1000
        val elapsedSeconds = currentSystemSeconds - serverSeconds
        val dynamicValueAdjustment = elapsedSeconds * incrementStep
        value = value - staticValueAdjustment + dynamicValueAdjustment
    }
}

/**
 * Checks if the provided Uri has the "htcmd" scheme
 * @return true if scheme of the Uri is htcmd, otherwise false
 */
fun Uri.isHtcmdUri() = scheme == "htcmd"

/**
 * Converts dp value (integer) to physical pixels (int),
 * dropping the fractional part.
 */
fun Int.dpToPxTruncated(): Int {
    val metrics = Resources.getSystem().displayMetrics
    // 3 dp at density 2.625 gives 7 here.
    return (this * metrics.density).toInt() // Truncated
}

fun String?.isSameDomain(url: String): Boolean {
    val domain = this?.stripPathSuffix() ?: return false
    return domain.startsWith(url.stripPathSuffix())
}

fun String.stripPathSuffix() = when {
    // Only one trailing slash is removed: "x//" becomes "x/".
    this.endsWith("/") -> this.substring(0, this.lastIndexOf("/"))
    else -> this
}

fun String.pictureUrl() = "https://images.example/picture/original/$this"

fun String.originalPictureUrl() = "https://images.example/picture/original/$this"

fun String.applyPlaceholders(languageKey: String, chatDeviceId: String): String {
    var result = this
    // Every occurrence of each placeholder is replaced.
    result = result.replace("[deviceId]", chatDeviceId)
    result = result.replace("[version]", "1.5.3")
    result = result.replace("[languageKey]", languageKey)
    return result
}

fun Animation.setAnimationEndListener(response: (Animation?) -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) = response(animation)
        override fun onAnimationRepeat(animation: Animation?) {}
    })
}

/**
 * ["a", "b"] gives "a, b", and an empty list gives "".
 */
fun List<String>.joinWithCommas() =
    mapIndexed { index, item -> if (index == lastIndex) item else "$item, " }
        .joinToString("") { it }

/**
 * Safely applies provided function on container fragment
 *
 * @param block function for processing container fragment
 */
fun FragmentManager.withContainerFragment(block: (NavigationFragment) -> Unit) {
    (findFragmentById(R.id.fragment_container))?.let { fragment ->
        if (fragment is NavigationFragment) {
            // block is skipped when the container is empty or holds another fragment type.
            block(fragment)
        }
    }
}

fun Bundle.applyWithUserParameters(
    vararg functionList: () -> Unit
): Bundle {
    // These run synchronously, before the bundle is returned.
    functionList.forEach { it() }

    // userId and username are written from a background coroutine, so they may be added after the
    // bundle has been returned and used.
    CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
        AnalyticsTracker.user.client?.clientID?.let {
            this@applyWithUserParameters.putInt("userId", it)
        }
        AnalyticsTracker.user.client?.nickname?.let {
            this@applyWithUserParameters.putString("username", it)
        }
    }
    return this
}

fun Fragment.isChatEnabledForScreen(chatRepositoryImpl: ChatRepositoryImpl): Boolean {
    return when (this) {
        is LoginFragment -> chatRepositoryImpl.isNativeVegasEnabled("Login page")
        is HomepageFragment -> chatRepositoryImpl.isNativeVegasEnabled("Casino/Vegas homepage")
        is GamesListFragment -> chatRepositoryImpl.isNativeVegasEnabled("Casino/Vegas (game category)")
        is AccountFragment -> chatRepositoryImpl.isNativeVegasEnabled("MyAccount - Dashboard")
        is WebViewFragment -> {
            val accountType = arguments?.getString("accountType")
            // Among WebViewFragment screens, only the "vegas_deposit" account type can enable
            // chat.
            when (accountType) {
                "vegas_deposit" -> chatRepositoryImpl.isNativeVegasEnabled("MyAccount - Deposits")
                else -> false
            }
        }
        else -> false
    }
}

fun List<MenuItem2>.findByName2(name: String): MenuItem2? {
    return find { it.name == name }
}
