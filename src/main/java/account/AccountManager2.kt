package account

/**
 * The player's account on the device: the start of the current session, in seconds.
 */
interface AccountManager2 {
    fun saveTimestamp(timestamp: Long?)
    fun loadTimestamp(): Long?
    fun getSessionTimeSeconds(): Long?
    fun clear()
}
