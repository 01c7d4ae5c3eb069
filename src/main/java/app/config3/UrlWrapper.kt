/*
 * Wraps one mutable URL string; equality is by reference, not content.
 */
package app.config3

class UrlWrapper(var url: String)
