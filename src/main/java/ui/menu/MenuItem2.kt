/*
 * Identifiers for the menu entries a MenuProvider returns from getMenuItems; DefaultMenuProvider
 * lists them in its own order.
 */
package ui.menu

enum class MenuItem2 {
    MENU_NOTIFICATION,
    MENU_FACE_ID,
    MENU_FAQ_HELP,
    MENU_CONTACTS,
    MENU_GAME_RULES,
    MENU_GDPR,
    MENU_PAYMENT_TYPE,
    MENU_ABOUT_COUNTRY,
    MENU_HELP,
    MENU_ABOUT,
    MENU_RESPONSIBLE_GAMBLING,
    MENU_GOOGLE_RATING,
    MENU_CAREERS
}
