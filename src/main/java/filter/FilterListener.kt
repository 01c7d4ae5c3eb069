package filter

/**
 * Told after the log filter selection changes, so the shown logs can be filtered again.
 */
interface FilterListener {
    fun observeScroll()
}
