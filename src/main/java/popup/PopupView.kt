package popup

/**
 * The debug log window as its host activities see it.
 */
interface PopupView {
    fun dismiss()
    fun observeScroll()
    fun updatePopup()
}
