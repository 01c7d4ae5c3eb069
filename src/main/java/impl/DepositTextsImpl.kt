/*
 * Each DepositTexts property is backed by one fixed translation key and has a getter with no
 * backing field, so no text is stored between reads.
 */
package impl

import app.deposit.DepositTexts
import app.translations.TranslationManager

/**
 * The deposit screens' texts from the translations, read on each access so a language switch
 * shows at once.
 */
class DepositTextsImpl(private val translations: TranslationManager) : DepositTexts {

    /**
     * Every key shares the ssbt.creditslip.deposit prefix, and this class holds the only mapping
     * from property to key, so changing a key here changes the text shown.
     */
    override val scanButton get() = translations.getTranslation("ssbt.creditslip.deposit.scan.button")

    override val pinButton get() = translations.getTranslation("ssbt.creditslip.deposit.pin.button")

    override val errorTitle get() = translations.getTranslation("ssbt.creditslip.deposit.error.title")

    /**
     * depositButton and depositAgainButton use distinct keys, deposit.button and again.button, so
     * the two can be translated differently.
     */
    override val depositButton get() = translations.getTranslation("ssbt.creditslip.deposit.deposit.button")

    override val depositAgainButton get() = translations.getTranslation("ssbt.creditslip.deposit.again.button")

    override val successTitle get() = translations.getTranslation("ssbt.creditslip.deposit.success.title")

    override val ticketIdHint get() = translations.getTranslation("ssbt.creditslip.deposit.ticketid.hint")

    override val codeHint get() = translations.getTranslation("ssbt.creditslip.deposit.code.hint")

    override val scanInfo get() = translations.getTranslation("ssbt.creditslip.deposit.scan.info")

    override val pinInfo get() = translations.getTranslation("ssbt.creditslip.deposit.pin.info")

    override val errorInfo get() = translations.getTranslation("ssbt.creditslip.deposit.error.info")

    /**
     * The daily-limit and invalid-ticket texts add a suffix to the general error.info key and are
     * separate entries from it.
     */
    override val errorInfoDailyLimit get() = translations.getTranslation("ssbt.creditslip.deposit.error.info.dailylimits")

    override val errorInfoInvalidTicket get() = translations.getTranslation("ssbt.creditslip.deposit.error.info.invalidticket")

    override val successInfo get() = translations.getTranslation("ssbt.creditslip.deposit.success.info")

    override val pinTitle get() = translations.getTranslation("ssbt.creditslip.deposit.pin.title")

    /**
     * The property name and the key differ here: formInvalidInput reads form.invalid.
     */
    override val formInvalidInput get() = translations.getTranslation("ssbt.creditslip.deposit.form.invalid")
}
