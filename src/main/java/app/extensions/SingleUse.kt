/*
 * Hands out its value once. Every later take returns null, even when the value itself is null.
 */
package app.extensions

class SingleUse<T>(private val value: T) {
    private var consumed = false

    fun take(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return value
    }
}
