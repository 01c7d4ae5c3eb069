/*
 * Implementers must handle all seventeen callbacks because none has a default body; the two
 * Changed callbacks carry the switch's new state and the other fifteen take no argument.
 */
package listener

/**
 * Taps and switches of the drawer menu.
 */
interface MenuClickListener {
    fun onFaceIdChanged(enabled: Boolean)
    fun onNotificationsChanged(enabled: Boolean)
    fun onContacts()
    fun onAbout()
    fun onRateApp()
    fun onCareers()
    fun onFaq()
    fun onGameRules()
    fun onGdpr()
    fun onPaymentType()
    fun onAboutCountry()
    fun onResponsibleGambling()
    fun onSupport()
    fun onLogout()
    fun onPlaceholder()
    fun onHelp()
    fun onVersion()
}
