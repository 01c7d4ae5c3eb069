package currency

import android.content.Context
import app.config.AppConfig
import app.prefs.UserDataPrefs
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Formats money amounts in the user's currency and tells the exchange rate of the market's two
 * currencies, when it has two.
 */
class Repository(
    private val context: Context,
    private val appConfig: AppConfig,
    private val userDataPrefs: UserDataPrefs
) {

    /** Two decimals and the currency, e.g. 1234.5 gives "1,234.50 EUR"; null counts as 0. */
    fun formatAmount(amount: Double?): String = format(amount ?: 0.0, true)

    fun formatAmount(amount: Float?): String = formatAmount(amount?.toDouble())

    fun format(amount: Double, includeCurrency: Boolean, useGrouping: Boolean = true): String {
        val text = DecimalFormat(if (useGrouping) "#,##0.00" else "0.00").apply {
            roundingMode = RoundingMode.HALF_UP
        }.format(amount)
        val currency = userDataPrefs.currency
        return if (includeCurrency && currency.isNotEmpty()) "$text $currency" else text
    }

    /** "label: 1 first = rate last" when the market has two currencies, otherwise empty. */
    fun getCurrencyText(): String {
        val dualCurrency = appConfig.getDualCurrency()
        if (dualCurrency == null || !dualCurrency.dataValid()) return ""
        return dualCurrency.getExchangeData { label, last, first, rate -> "$label: 1 $first = $rate $last" }
    }

    val exchangeRate: String
        get() = getCurrencyText()
}
