/*
 * Describes what a menu gets from its setup: callbacks the implementation may or may not run,
 * lists of menu items, navigation targets and languages, and flags. Only isMultiLanguageEnabled
 * and updateLanguages have default bodies, and the latter is built on getLanguages.
 */
package ui.menu

import app.config3.Language
import app.navigation.NavigationItem

interface MenuProvider {
    fun showMenu(show: () -> Unit)
    fun showResponsibleGambling(showRGL: () -> Unit)
    fun getMenuItems(): List<MenuItem2>
    fun isFaceIdEnabled(): Boolean
    fun getNavigationItems(): List<NavigationItem>
    fun getLanguages(): List<Language>
    fun isMultiLanguageEnabled(): Boolean {
        return false
    }

    suspend fun updateLanguages(
        onLanguage: suspend (Language) -> Unit,
        onLanguages: suspend (List<Language>) -> Unit
    ) {
        // No languages does nothing, exactly one goes to onLanguage, and two or more go as a list
        // to onLanguages; each branch calls getLanguages again.
        when (getLanguages().size) {
            0 -> Unit
            1 -> { onLanguage(getLanguages().first()) }
            else -> onLanguages(getLanguages())
        }
    }

    fun showAnimation(image: () -> Unit, animation: () -> Unit)
}
