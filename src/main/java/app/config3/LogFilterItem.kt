/*
 * Named log filter whose boolean value can be switched in place.
 */
package app.config3

data class LogFilterItem(val name: String, var value: Boolean)
