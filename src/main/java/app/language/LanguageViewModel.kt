/*
 * Keeps the language list from the menu provider, the persisted preference and the
 * selectedLanguage LiveData in step on the active key. Loading runs at construction, and switching
 * saves the new key before publishing it.
 */
package app.language

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.extensions.postOrSetValue
import app.config3.Language
import app.config3.activateByKey
import app.config3.setDefaultToActive
import app.config3.switchLanguage
import app.prefs.UserDataPrefs
import ui.menu.MenuProvider

class LanguageViewModel(private val marketConfig: MenuProvider, private val dataPersistence: UserDataPrefs) : ViewModel() {

    lateinit var languages: List<Language>
    val selectedLanguage = MutableLiveData<String>()

    init {
        initLanguage()
    }

    fun initLanguage() {

        languages = marketConfig.getLanguages()
        val active: String
        // With no stored preference, setDefaultToActive picks the key and it is saved, so later
        // loads take the stored branch.
        if (dataPersistence.language == null) {
            active = setDefaultToActive(languages)
            dataPersistence.language = active
        } else {
            active = dataPersistence.language!!
            activateByKey(languages, active)
        }
        postOrSetValue(selectedLanguage, active)
    }

    fun switchLanguage() {
        val active = switchLanguage(languages)
        dataPersistence.language = active
        postOrSetValue(selectedLanguage, active)
    }
}
