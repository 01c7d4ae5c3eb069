package sport

/**
 * The choice of the sport switch dialog.
 */
interface SportSwitchListener {
    fun openSportsBook()
}
