/*
 * Declares a single contract for reporting a caught exception somewhere.
 */
package logging

interface ExceptionLogger {
    fun logException(exception: Exception)
}
