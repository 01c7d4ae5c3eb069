/*
 * Callback invoked with a row's value when its message is tapped.
 */
package log.ui

interface LogListener {
    fun onValueClick(value: String)
}
