/*
 * Keeps translated strings in memory, keyed by translation key plus language, and serves them by
 * the language stored in the user preferences. start runs on a background IO scope: it clears the
 * initialized flag, seeds the database from two bundled property files when it is empty, then
 * loads every stored row into the map and sets the flag again. refreshTranslations asks the menu
 * provider to update languages and, in whichever of its two callbacks runs, downloads one language
 * or several, saves them, stores the server timestamp and reloads the map.
 */
package app.translations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.client.RestService
import app.config3.Language
import app.config3.getDefault
import app.config3.getNonDefault
import app.data.TranslationEntity
import app.extensions.handleResult
import app.extensions.joinWithCommas
import app.extensions.postOrSetValue
import app.extensions.toLowerCaseLocalized
import app.prefs.UserDataPrefs
import fortuna.vegas.android.data.local.database.AppDatabase
import fortuna.vegas.android.sk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import java.io.IOException
import java.io.InputStreamReader
import java.util.Properties
import java.util.concurrent.CancellationException
import ui.menu.MenuProvider

@OptIn(KoinInternalApi::class)
object TranslationManager : KoinComponent {

    /**
     * False while start is loading and true once a map is in place, so observers can wait before
     * calling getTranslation.
     */
    val initialized = MutableLiveData<Boolean>()

    /**
     * Resolved from the Koin root scope on first use, so Koin must be started before the manager
     * touches the database.
     */
    private val database: AppDatabase by lazy {
        getKoin().scopeRegistry.rootScope.get()
    }

    private val settings: UserDataPrefs by lazy {
        getKoin().scopeRegistry.rootScope.get()
    }

    private val api: RestService by lazy {
        getKoin().scopeRegistry.rootScope.get()
    }

    private val repository: MenuProvider by lazy {
        getKoin().scopeRegistry.rootScope.get()
    }

    /**
     * Replaced as a whole by setTranslations rather than changed in place, so readers see either
     * the old map or the new one.
     */
    private var translations: Map<String, String> = mapOf()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so start can run again
     * later.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val cachedTimestamp: Long get() = settings.translationsTimestamp
    private var lastSyncTimestamp: Long = 0

    /**
     * A row with key "home.title" and language "en" is stored under "home.title.en". A later row
     * with the same key and language overwrites the earlier one.
     */
    private fun buildTranslationMap(translations: List<TranslationEntity>): Map<String, String> {

        val map = HashMap<String, String>(translations.size)
        for (translation in translations) {
            map["${translation.key}.${translation.language}"] = translation.translation
        }

        return map
    }

    /**
     * Only keys that start with the prefix are kept, with the prefix removed. Empty values are
     * skipped, and the rest are saved in one saveAll call.
     */
    private suspend fun importProperties(properties: Properties, prefix: String, language: String) {

        val list = ArrayList<TranslationEntity>(properties.size)
        for (key in properties.keys) {
            stripKeyPrefix(prefix, key.toString())?.also { newKey ->
                properties[key].toString().takeIf { it.isNotEmpty() }?.also { value ->
                    list.add(TranslationEntity(newKey, value, language))
                }
            }
        }

        database.walletDao().saveAll(list)
    }

    /**
     * It should initialize all the translations that we can find in the raw resources
     * IF there are no translations on the DB.
     *
     * If there are translations on the DB it should not do anything, because the database
     * should be already initialized with all of the translations.
     *
     * @return *true* if the app already had some data, *false* otherwise
     */
    private suspend fun ensureInitialData(context: Context): Boolean {

        // Both raw streams are opened before the try so that the finally block closes them
        // whatever branch runs.
        val properties = Properties()
        val inputStream = context.resources.openRawResource(R.raw.translations)
        val inputStream2 = context.resources.openRawResource(R.raw.translationsmultilanguage)

        return try {
            //Check if database can be initialized with default values
            val firstWalletBalance = database.walletDao().loadFirst()
            // No first row means the table is empty, so the bundled files are imported.
            if (firstWalletBalance == null) {
                //First load the translations from the raw resources
                properties.load(InputStreamReader(inputStream, "UTF-8"))
                //Set the default translations at the beginning
                val language = repository.getLanguages().getDefault().key
                importProperties(properties, "mobile.android.vegas", language)
                // The second file is read only inside the second callback. Clearing first keeps
                // keys from the first file from being saved again under the other language.
                repository.updateLanguages({ }, {
                    //Then load the translations of the other languages
                    properties.clear()
                    properties.load(InputStreamReader(inputStream2, "UTF-8"))
                    val otherLanguage = repository.getLanguages().getNonDefault().key
                    importProperties(properties, "mobile.android.vegas", otherLanguage)
                })
                // False here means the database was just seeded.
                false
            } else {
                true
            }
        } catch (e: IOException) {
            // A read failure gives the same result as a fresh seed.
            false
        } finally {
            // Close errors are only printed, so they never replace the value already returned.
            try {
                withContext(Dispatchers.IO) {
                    inputStream.close()
                    inputStream2.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null list still produces an empty map and sets initialized to true, so observers are not
     * left waiting.
     */
    private fun setTranslations(translations: List<TranslationEntity>?) {
        this.translations =
            if (translations != null) buildTranslationMap(translations) else HashMap(0)
        postOrSetValue(initialized, true)
    }

    /**
     * Removes the prefix and the one separator character after it, so
     * "mobile.android.vegas.home.title" becomes "home.title". Keys without the prefix give null,
     * and callers skip them.
     */
    private fun stripKeyPrefix(prefix: String, key: String): String? {
        return if (key.startsWith(prefix)) {
            key.substring(prefix.length + 1)
        } else {
            null
        }
    }

    /**
     * A null or empty map saves nothing. Values that are null or empty are dropped, and each row
     * is tagged with lang.key.
     */
    private suspend fun updateContent(map: Map<String, String>?, prefix: String, lang: Language) {
        if (map.isNullOrEmpty()) return

        val list = ArrayList<TranslationEntity>(map.size)
        map.keys.forEach { key ->
            stripKeyPrefix(prefix, key)?.also { newKey ->
                map[key]?.takeIf { !it.isNullOrEmpty() }?.also { value ->
                    list.add(TranslationEntity(newKey, value, lang.key))
                }
            }
        }

        database.walletDao().saveAll(list)
    }

    /**
     * The outer keys are full translation keys and the inner maps go from language key to text.
     * Each non-empty inner value becomes its own row, so the list can grow past its starting
     * capacity.
     */
    private suspend fun updateMultipleTranslationsContent(
        mapContent: Map<String, Map<String, String>>?, prefix: String
    ) {
        if (mapContent.isNullOrEmpty()) return

        val list = ArrayList<TranslationEntity>(mapContent.size)

        mapContent.keys.forEach { key ->
            stripKeyPrefix(prefix, key).let {
                val map = mapContent[key]
                if (map != null && it != null) {
                    //Go over each language of each translation
                    map.entries.forEach { item ->
                        item.value.takeIf { !it.isNullOrEmpty() }?.also { value ->
                            val translationEntity = TranslationEntity(it, value, item.key)
                            list.add(translationEntity)
                        }
                    }
                }
            }
        }

        database.walletDao().saveAll(list)
    }

    fun getTranslation(key: String): String {

        var missingTranslation = "Missing Translation"
        // If lowercasing "store" with toLowerCaseLocalized still contains "store", a missing key
        // returns an empty string instead of the placeholder text.
        if ("store".toLowerCaseLocalized().contains("store")) {
            missingTranslation = ""
        }

        // The lookup key is built as in buildTranslationMap, with the language currently stored in
        // settings.
        return translations["$key.${settings.language}"]
            ?: missingTranslation
    }

    fun translate(key: String): String = getTranslation(key)

    /**
     * On success the rows are saved first, then the timestamp is stored (0 when the response has
     * none), and then initialize reloads the whole table. On error, a CancellationException
     * carrying the translated generic error text is thrown.
     */
    suspend fun refreshTranslations() {
        repository.updateLanguages({ preferredLanguage ->

            //Fetch the translations of the preferred language
            val result = api.getTranslations(0, "mobile.android.vegas")
            result.handleResult(onSuccess = {
                updateContent(
                    it?.translations,
                    "mobile.android.vegas",
                    preferredLanguage
                )
                //Finally, update the timestamp
                settings.translationsTimestamp = it?.timestamp ?: 0L
                initialize()
            }, onError = {
                throw CancellationException(getTranslation("generic.error"))
            })

        }, { languages ->

            //Fetch the translations of all the given languages at once
            val languagesForRequest = languages.map { it.key }
            // All requested language keys are joined with commas and sent in one request.
            val result = api.getMultipleTranslations(
                0, "mobile.android.vegas", languagesForRequest.joinWithCommas()
            )

            result.handleResult(onSuccess = {
                updateMultipleTranslationsContent(it?.translations, "mobile.android.vegas")
                //Finally, update the timestamp
                settings.translationsTimestamp = it?.timestamp ?: 0L
                initialize()
            }, onError = {
                throw CancellationException(getTranslation("generic.error"))
            })
        })
    }

    /**
     * Rebuilds the map from every stored row, not only the rows just saved.
     */
    suspend fun initialize() {
        val translations = database.walletDao().loadAll()
        setTranslations(translations)
    }

    /**
     * Returns the Job so a caller can wait for loading to finish or cancel it.
     */
    fun start(context: Context): Job {
        return scope.launch {
            initialized.postOrSetValue(false)
            val firstLoad = ensureInitialData(context)
            // When the database already had data, the stored server timestamp is used; after a
            // fresh seed it is reset to 0.
            lastSyncTimestamp = if (firstLoad) {
                cachedTimestamp
            } else {
                0L
            }
            initialize()
        }
    }
}
