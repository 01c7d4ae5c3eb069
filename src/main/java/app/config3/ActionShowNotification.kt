/*
 * Plain class, not data, so instances compare by reference; every field is nullable.
 */
package app.config3

class ActionShowNotification(
    var message: String?,
    var templateId: String?,
    var lifetime: Int?,
    var eventType: String?
)
