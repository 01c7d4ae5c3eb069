/*
 * Supplies a fixed menu setup: the lambdas given to showMenu and showResponsibleGambling run at
 * once, and the navigation, language and menu item lists never change.
 */
package ui.menu

import app.config3.Language
import app.navigation.NavigationItem

class DefaultMenuProvider : MenuProvider {

    override fun showMenu(show: () -> Unit) {
        show()
    }

    override fun showResponsibleGambling(showRGL: () -> Unit) {
        showRGL()
    }

    override fun getNavigationItems() = listOf(
        NavigationItem.HOME,
        NavigationItem.GAMES,
        NavigationItem.FAVOURITE,
        NavigationItem.LEADERBOARD,
        NavigationItem.SPORT
    )

    /**
     * Two languages, so MenuProvider.updateLanguages passes the whole list to onLanguages; the
     * boolean is true only for sk_SK.
     */
    override fun getLanguages() = listOf(
        Language(
            "sk_SK",
            true,
        ),
        Language(
            "en_US",
            false
        )
    )

    /**
     * MENU_HELP, MENU_ABOUT, MENU_RESPONSIBLE_GAMBLING and MENU_GOOGLE_RATING do not appear in
     * this list.
     */
    override fun getMenuItems() = listOf(
        MenuItem2.MENU_NOTIFICATION,
        MenuItem2.MENU_FACE_ID,
        MenuItem2.MENU_FAQ_HELP,
        MenuItem2.MENU_CAREERS,
        MenuItem2.MENU_CONTACTS,
        MenuItem2.MENU_GAME_RULES,
        MenuItem2.MENU_GDPR,
        MenuItem2.MENU_PAYMENT_TYPE,
        MenuItem2.MENU_ABOUT_COUNTRY
    )

    /**
     * Only the animation lambda runs; the image lambda is never called.
     */
    override fun showAnimation(image: () -> Unit, animation: () -> Unit) {
        animation()
    }

    /**
     * Fixed to false, whatever menu items are listed.
     */
    override fun isFaceIdEnabled() = false
}
