package app.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.config3.JackpotTicker
import app.data.MenuItem2
import com.google.android.material.textfield.TextInputLayout
import fortuna.vegas.android.data.model.retrofit.response.JackpotAmount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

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
    val allowed = url.stripPathSuffix()
    // The allowed URL matches only up to a boundary, so a longer host name is another domain.
    return domain.startsWith(allowed) && (allowed.isEmpty() || domain.length == allowed.length ||
            allowed.last() in "?&=#" || domain[allowed.length] in "/?#&")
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

fun Bundle.applyWithUserParameters(
    vararg functionList: () -> Unit
): Bundle {
    // These run synchronously, before the bundle is returned.
    functionList.forEach { it() }

    // userId and username are read on a background dispatcher and written before the bundle is
    // returned.
    runBlocking(Dispatchers.Default) {
        AnalyticsTracker.getUser().getClient()?.clientID?.let {
            this@applyWithUserParameters.putInt("userId", it)
        }
        AnalyticsTracker.getUser().getClient()?.nickname?.let {
            this@applyWithUserParameters.putString("username", it)
        }
    }
    return this
}

/**
 * Jackpot codes from the ticker feeds and from the game catalogue match whatever their case and
 * surrounding blanks.
 */
fun String.normalizeCode() = trim().lowercase()

fun List<MenuItem2>.findByName(name: String): MenuItem2? {
    return find { it.name == name }
}

/**
 * Scrolls the list back to the given position, the top for 0.
 */
fun RecyclerView.resetScroll(position: Int) = scrollToPosition(position)

fun resetPadding(view: RecyclerView, position: Int) = view.resetScroll(position)

fun RecyclerView.applyPadding(position: Int) = resetScroll(position)

fun setBottomPaddingDp(view: View, dp: Int) =
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.context.dpToPx(dp))

/**
 * Leaves space pixels above every row but the first.
 */
fun RecyclerView.addSpacing(space: Int) = addItemDecoration(object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
})

fun View.runDelayed(delayMillis: Long, action: () -> Unit) = postDelayed(action, delayMillis)

/**
 * An empty field shows message as the layout's error and gives false; a filled one clears it.
 */
fun validateField(field: EditText, layout: TextInputLayout, message: String): Boolean {
    val valid = !field.text.isNullOrBlank()
    layout.error = if (valid) null else message
    return valid
}

fun dismissKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The settings every page of the app needs (scripts and web storage), applied to this WebView.
 */
fun WebView.createWebView(): WebView = apply {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}

/**
 * The file name at the end of a URL, without its query: "https://x/docs/terms.pdf?v=2" gives
 * "terms.pdf".
 */
fun String.extractName() = substringBefore('?').substringAfterLast('/')

// Plain-call forms: some callers pass the receiver of the extensions above as the first argument.

@JvmName("applyPlaceholdersOf")
fun applyPlaceholders(text: String, languageKey: String, chatDeviceId: String) =
    text.applyPlaceholders(languageKey, chatDeviceId)

@JvmName("dpToPxTruncatedOf")
fun dpToPxTruncated(value: Int) = value.dpToPxTruncated()

@JvmName("originalPictureUrlOf")
fun originalPictureUrl(pictureId: String) = pictureId.originalPictureUrl()

@JvmName("postOrSetValueOf")
fun <T> postOrSetValue(liveData: MutableLiveData<T>, value: T?) = liveData.postOrSetValue(value)
