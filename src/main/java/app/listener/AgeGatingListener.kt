package app.listener

/**
 * Told by the age gate that a valid, old enough date of birth was entered.
 */
interface AgeGatingListener {
    fun closeAgeGating()

    fun onAgeGatingDone() = closeAgeGating()
}
