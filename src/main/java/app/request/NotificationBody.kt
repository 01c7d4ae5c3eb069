/*
 * Request body that bundles an FCM token with the mkt flag, platform, application and username.
 */
package app.request

data class NotificationBody (
    var fcmToken: String,
    var mkt: Boolean,
    var platform: String,
    var application: String,
    var username: String
)
