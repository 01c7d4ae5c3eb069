/*
 * Subclass of Throwable rather than Exception, so catch blocks written for Exception do not catch
 * it.
 */
package app.error

class IdentityException(message: String) : Throwable(message = message)
